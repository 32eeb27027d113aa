/*
 * Builds and caches one Retrofit client for the community API and offers helpers that every
 * request uses. io moves the work to background threads and the results to the main thread, and
 * errorMessage turns a failed call into display text. The cached component is tied to the root it
 * was built with and is rebuilt when the configured server changes. Its OkHttp interceptor adds
 * the signed-in user's token to each request.
 */
package com.norrenia.serviceaccounts.net.requestmanager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.serviceaccounts.net.api.TopicApis;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Access to the community server's requests. The root is the server of the settings plus
 * "/community"; every request carries the signed-in user's token.
 */
public class RequestManager {
    /**
     * Shared by all callers; read and replaced only inside the synchronized getter.
     */
    private static HttpComponent component;

    public static synchronized HttpComponent getHttpComponent() {
        String root = AppApiManager.getInstance().getBaseServerUrl() + "/community/";
        // A changed server root replaces the client, but TopicApis objects already handed out keep
        // pointing at the old root.
        if (component == null || !component.root.equals(root)) {
            component = new HttpComponent(root);
        }
        return component;
    }

    /** Runs the request on the io threads and answers on the main thread. */
    public static <T> Observable<T> io(Observable<T> request) {
        return request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** The server's "message" of a refused request, else the error's own message. */
    public static String errorMessage(Throwable e) {
        // Only HTTP errors with a response carry a body to parse; other errors fall through to
        // their own message, which may be null.
        if (e instanceof HttpException && ((HttpException) e).response() != null) {
            try {
                // An OkHttp response body can be read only once; parse failures and non-object
                // bodies land in the catch.
                JsonObject o = JsonParser.parseString(((HttpException) e).response().errorBody().string()).getAsJsonObject();
                if (o.has("message")) return o.get("message").getAsString();
            } catch (Exception ignored) {
                // not a JSON body
            }
        }
        return e.getMessage();
    }

    public static class HttpComponent {
        private final String root;
        private final TopicApis topicApis;

        HttpComponent(String root) {
            this.root = root;
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                Request.Builder builder = chain.request().newBuilder();
                // Read per request, so a sign-in or sign-out takes effect without rebuilding the
                // client; with no token the header is left off.
                String token = AppUserManager.getInstance().getCurrentToken();
                if (token != null) builder.header("token", token);
                return chain.proceed(builder.build());
            }).build();
            topicApis = new Retrofit.Builder().baseUrl(root).client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build().create(TopicApis.class);
        }

        public TopicApis getTopicApis() {
            return topicApis;
        }
    }
}
