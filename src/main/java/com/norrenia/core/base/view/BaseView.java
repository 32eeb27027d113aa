/*
 * Loading, error and normal states; BaseMvpActivity implements them as empty methods.
 */
package com.norrenia.core.base.view;

public interface BaseView {
    void showLoading();

    void showErrorView();

    void showNormalView();
}
