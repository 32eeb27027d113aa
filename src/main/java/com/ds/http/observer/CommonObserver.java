/*
 * Turns every failure of a request into an ApiException before calling the overridable onError. By
 * default that method shows the exception's message as a toast, and subclasses can override
 * isHideToast() to keep it silent or override onError to handle the error themselves. Values go
 * straight to onSuccess, and no subscription state is kept.
 */
package com.ds.http.observer;

import com.google.gson.JsonParseException;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.utils.ToastUtils;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Observer of one request: the value goes to onSuccess, any error as an ApiException to onError,
 * which shows its message unless isHideToast().
 */
public abstract class CommonObserver<T> implements Observer<T> {

    protected abstract void onSuccess(T t);

    protected void onError(ApiException e) {
        if (!isHideToast()) ToastUtils.showToast(e.getMessage());
    }

    protected boolean isHideToast() {
        return false;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // Subclasses never see a raw Throwable; the mapping below always yields an ApiException.
        onError(toApiException(e));
    }

    @Override
    public void onComplete() {
    }

    private static ApiException toApiException(Throwable e) {
        // ApiExceptions pass through unchanged, such as those thrown by RxHttpUtils.downloadFile.
        if (e instanceof ApiException) return (ApiException) e;
        if (e instanceof HttpException) {
            HttpException http = (HttpException) e;
            String body = "";
            try {
                // The HTTP error body is read for the exception; if reading it fails, an empty
                // body is used.
                if (http.response() != null && http.response().errorBody() != null) body = http.response().errorBody().string();
            } catch (IOException ignored) {
            }
            return ApiException.fromHttp(http.code(), body);
        }
        // I/O failures are mapped to NETWORK_ERROR, Gson parse failures to PARSE_ERROR, and
        // anything else to UNKNOWN.
        if (e instanceof IOException) return new ApiException(e, ApiException.NETWORK_ERROR);
        if (e instanceof JsonParseException) return new ApiException(e, ApiException.PARSE_ERROR);
        return new ApiException(e, ApiException.UNKNOWN);
    }
}
