package com.norrenia.core.network;

import com.norrenia.core.exception.ApiException;

/**
 * Result of an HttpUtil request, called on the main thread; tag is the request URL.
 */
public interface IHttpResponseListener {

    void onComplete(Object tag, String response);

    void onError(Object tag, ApiException e);
}
