/*
 * mView is null before attachView and after detachView, so callbacks that outlive the view must
 * check it.
 */
package com.norrenia.core.base.mvp.presenter;

/** Holds the attached view. */
public abstract class BaseMvpPresenter<V> implements BasePresenter<V> {
    protected V mView;

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
