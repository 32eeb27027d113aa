package com.norrenia.serviceaccounts.dagger2.module;

import dagger.Module;

/**
 * UI objects of the module; the presenters are built through their @Inject constructors.
 */
@Module
public class UIModule {
}
