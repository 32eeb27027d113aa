/*
 * Generic callback for an asynchronous result: onSuccess gets the data, and onFail gets the error.
 */
package com.norrenia.modulecommon.community.model;

public interface IDataCallBack<T> {
    void onSuccess(T data);

    void onFail(Throwable e);
}
