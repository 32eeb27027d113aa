/*
 * A single-method callback that hands a result of type T back to whoever registered it.
 */
package com.norrenia.modulecommon;

public interface ICallBack<T> {
    void onCallBack(T data);
}
