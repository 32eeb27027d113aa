/*
 * Dagger component that injects ServiceMainFragment's fields using UIModule.
 */
package com.norrenia.serviceaccounts.dagger2.component;

import com.norrenia.serviceaccounts.dagger2.module.UIModule;
import com.norrenia.serviceaccounts.ui.fragment.ServiceMainFragment;

import dagger.Component;

@Component(modules = UIModule.class)
public interface UIComponent {
    void inject(ServiceMainFragment fragment);
}
