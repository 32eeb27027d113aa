package com.norrenia.serviceaccounts.presenter;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the module's presenters: the view the base fragment attaches and the running requests.
 */
public class BasePresenter<V> {
    protected V mView;
    protected final CompositeDisposable mDisposables = new CompositeDisposable();

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mDisposables.clear();
        mView = null;
    }
}
