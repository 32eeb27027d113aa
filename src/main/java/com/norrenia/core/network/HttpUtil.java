/*
 * Wraps one shared OkHttpClient. The asynchronous calls build a Request with newRequest, queue it
 * through enqueue, and post the outcome to the main thread through deliver, with the bare URL as
 * the tag. Synchronous callers use execute or executeGet instead. text is the single place where a
 * reply body is read and where an unsuccessful status (outside 200–299) becomes an ApiException.
 * It is shared by both paths.
 */
package com.norrenia.core.network;

import android.os.Handler;
import android.os.Looper;

import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.coreprogress.listener.impl.UIProgressRequestListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Static HTTP client of the app. The signed-in user's token goes in the "token" header; replies
 * reach the listener on the main thread, failures (no reply, HTTP status >= 400) as ApiException.
 */
public class HttpUtil {

    /**
     * Content type of JSON bodies, and also of the empty body given to non-GET requests that have
     * none.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * A single client for all calls, so connections and its dispatcher threads are reused.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static void doGet(String url, String token, IHttpResponseListener listener) {
        doGet(url, token, null, listener);
    }

    public static void doGet(String url, String token, HttpParameters params, IHttpResponseListener listener) {
        // The query is built from params, but the listener's tag is the URL without that query.
        enqueue(url, newRequest("GET", withQuery(url, params), token, null), listener);
    }

    public static void doPost(String url, HttpParameters params, String token, IHttpResponseListener listener) {
        // toBody returns null for null params; newRequest then substitutes an empty JSON body.
        enqueue(url, newRequest("POST", url, token, toBody(params)), listener);
    }

    public static void doDelete(String url, String token, IHttpResponseListener listener) {
        enqueue(url, newRequest("DELETE", url, token, null), listener);
    }

    /** Synchronous GET; the reply text, or null when the request fails. */
    public static String executeGet(String url, HttpParameters params, String token) {
        try {
            // A transport failure and an error status both end in the catch below, so a null
            // result does not say which of the two happened.
            return execute(newRequest("GET", withQuery(url, params), token, null));
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Posts the file as the multipart field "file"; progress counts the file's bytes. */
    public static void uploadFileAsynchronous(String url, File file, IHttpResponseListener listener,
                                              UIProgressRequestListener progress) throws IOException {
        // Checked before any request is built: a missing path or a directory throws to the caller
        // and never reaches the listener.
        if (!file.isFile()) throw new FileNotFoundException(file.getPath());
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // Only the file part is wrapped, so progress counts the file's bytes and not the multipart
        // headers or boundaries.
        if (progress != null) fileBody = new ProgressBody(fileBody, progress);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        // Uploads carry no token header.
        enqueue(url, newRequest("POST", url, null, body), listener);
    }

    public static Request newRequest(String method, String url, String token, RequestBody body) {
        Request.Builder builder = new Request.Builder().url(url);
        // A null or empty token sends no header at all.
        if (token != null && !token.isEmpty()) builder.header("token", token);
        // Any body is ignored for GET. Other methods get an empty JSON body when none is given,
        // because OkHttp rejects a POST or PUT without a body.
        if ("GET".equals(method)) builder.get();
        else builder.method(method, body != null ? body : RequestBody.create(JSON, ""));
        return builder.build();
    }

    /** Runs the request on this thread; the reply text, or an ApiException for a status >= 400. */
    public static String execute(Request request) throws IOException {
        // try-with-resources closes the response once text has read it.
        try (Response response = client.newCall(request).execute()) {
            return text(response);
        }
    }

    private static String text(Response response) throws IOException {
        // The body is read before the status is checked, so the server's error text reaches the
        // ApiException. A missing body is read as "".
        String body = response.body() != null ? response.body().string() : "";
        if (!response.isSuccessful()) throw ApiException.fromHttp(response.code(), body);
        return body;
    }

    private static void enqueue(Object tag, Request request, IHttpResponseListener listener) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures, such as no connection or a timeout, become NETWORK_ERROR.
                deliver(() -> listener.onError(tag, new ApiException(e, ApiException.NETWORK_ERROR)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Read on OkHttp's callback thread; only the finished string is handed to the
                    // main thread.
                    String body = text(response);
                    deliver(() -> listener.onComplete(tag, body));
                } catch (ApiException e) {
                    // An error-status ApiException from text is handed on as thrown, with its
                    // status and body.
                    deliver(() -> listener.onError(tag, e));
                } catch (IOException e) {
                    deliver(() -> listener.onError(tag, new ApiException(e, ApiException.NETWORK_ERROR)));
                } finally {
                    // text does not close the response, so this finally block is what releases it
                    // on every path.
                    response.close();
                }
            }
        });
    }

    private static void deliver(Runnable r) {
        // Each post goes to the main looper, so listeners may touch views directly.
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static String withQuery(String url, HttpParameters params) {
        // Null or empty params leave the URL unchanged.
        if (params == null || params.getParams().isEmpty()) return url;
        // HttpUrl.get throws IllegalArgumentException for a malformed URL. doGet lets that reach
        // its caller, while executeGet catches it.
        HttpUrl.Builder b = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> e : params.getParams().entrySet()) {
            // Values are turned into text with String.valueOf, so a null value is sent as "null".
            // addQueryParameter percent-encodes keys and values.
            b.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        }
        return b.build().toString();
    }

    private static RequestBody toBody(HttpParameters params) {
        if (params == null) return null;
        // When a JSON body is set, the form parameters are ignored.
        if (params.getJsonParams() != null) return RequestBody.create(JSON, params.getJsonParams().toString());
        // An empty map gives an empty form body rather than null.
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> e : params.getParams().entrySet()) {
            form.add(e.getKey(), String.valueOf(e.getValue()));
        }
        return form.build();
    }

    /** Counts the bytes of a body as they are written. */
    private static class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final UIProgressRequestListener listener;

        ProgressBody(RequestBody body, UIProgressRequestListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Read once before writing. For a 10,000-byte file written as 8,192 and then 1,808
            // bytes, the reports are (8192, 10000, false) and then (10000, 10000, true). If the
            // length were -1, done would never be true.
            long length = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // Runs on the writing (network) thread; UIProgressRequestListener moves the
                    // report to the main thread.
                    listener.onRequestProgress(written, length, written == length);
                }
            });
            body.writeTo(counting);
            // The Okio buffer holds the last bytes until flushed; without this flush the tail
            // would not reach sink, and the final progress report would not fire.
            counting.flush();
        }
    }
}
