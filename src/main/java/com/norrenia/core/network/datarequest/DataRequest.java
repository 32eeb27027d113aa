/*
 * Each getData call runs one HTTP request on a new thread through HttpUtil.execute. The reply is
 * converted with the subclass's jsonToBean, and either the bean or an ApiException is posted to
 * the main thread. HttpParamsBuilder fills an HttpParams with the URL, token, method (POST unless
 * set) and an optional body. The body is sent as JSON text. The callback is read only when the
 * result is posted, so one set after getData returns still receives it, provided it is set before
 * delivery. With no callback set, the result is dropped.
 */
package com.norrenia.core.network.datarequest;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.HttpUtil;

import org.json.JSONObject;
import org.json.JSONTokener;

import okhttp3.RequestBody;

/**
 * A JSON request whose reply is turned into T by jsonToBean (on the background thread) and handed
 * to the callback on the main thread. A reply that is not a JSON object is given to jsonToBean as
 * {"data": reply}; an empty reply as {}.
 */
public abstract class DataRequest<T> {

    protected Context mContext;
    /**
     * Volatile so that a callback set on one thread is seen by the main-thread delivery.
     */
    private volatile DataCallback<T> callback;

    public DataRequest(Context context) {
        mContext = context;
    }

    public abstract T jsonToBean(JSONObject json);

    /** Starts the request; isAppend is handed back as the first argument of onSuccess. */
    public DataRequest<T> getData(HttpParams params, boolean isAppend) {
        new Thread(() -> {
            try {
                // The body stays null unless setBooleanParams was called. newRequest then ignores
                // it for GET and sends an empty JSON body for the other methods.
                RequestBody body = params.body == null ? null : RequestBody.create(HttpUtil.JSON, params.body);
                // name() gives "GET", "POST", "PUT" or "DELETE", which are the method strings
                // newRequest compares against.
                String text = HttpUtil.execute(HttpUtil.newRequest(params.type.name(), params.url, params.token, body));
                // jsonToBean runs on this worker thread, so implementations must not touch views.
                T bean = jsonToBean(toObject(text));
                deliver(() -> {
                    if (callback != null) callback.onSuccess(isAppend, bean);
                });
            } catch (ApiException e) {
                fail(e);
            } catch (Exception e) {
                // An IOException becomes NETWORK_ERROR. Anything else, including a JSONException
                // from toObject or an exception thrown by jsonToBean, becomes PARSE_ERROR.
                fail(new ApiException(e, e instanceof java.io.IOException ? ApiException.NETWORK_ERROR : ApiException.PARSE_ERROR));
            }
        }).start();
        // Returns before the request finishes, so setCallback can be chained onto this call.
        return this;
    }

    public void setCallback(DataCallback<T> callback) {
        this.callback = callback;
    }

    private void fail(ApiException e) {
        deliver(() -> {
            if (callback != null) callback.onFail(e);
        });
    }

    private static void deliver(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static JSONObject toObject(String text) throws org.json.JSONException {
        // A null or blank reply becomes {}.
        if (text == null || text.trim().isEmpty()) return new JSONObject();
        Object value = new JSONTokener(text).nextValue();
        if (value instanceof JSONObject) return (JSONObject) value;
        // A reply "true" becomes {"data": true}, and a reply "[1,2]" becomes {"data": [1,2]}.
        return new JSONObject().put("data", value);
    }

    public interface DataCallback<T> {
        void onSuccess(boolean isAppend, T data);

        void onFail(ApiException e);
    }

    public static class HttpParams {
        private String url;
        private String token;
        private String body;
        /**
         * POST unless setRequestType is called.
         */
        private DataReuqestType type = DataReuqestType.POST;
    }

    public static class HttpParamsBuilder {
        private final HttpParams params = new HttpParams();

        public HttpParamsBuilder setUrl(String url) {
            params.url = url;
            return this;
        }

        /** The body is the JSON boolean. */
        public HttpParamsBuilder setBooleanParams(boolean value) {
            // setBooleanParams(true) sends the four-character body "true" as application/json.
            params.body = String.valueOf(value);
            return this;
        }

        public HttpParamsBuilder setToken(String token) {
            params.token = token;
            return this;
        }

        public HttpParamsBuilder setRequestType(DataReuqestType type) {
            params.type = type;
            return this;
        }

        public HttpParams build() {
            return params;
        }
    }
}
