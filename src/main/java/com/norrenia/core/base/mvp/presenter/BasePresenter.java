/*
 * Contract by which the MVP bases attach and detach a presenter's view.
 */
package com.norrenia.core.base.mvp.presenter;

public interface BasePresenter<V> {
    void attachView(V view);

    void detachView();
}
