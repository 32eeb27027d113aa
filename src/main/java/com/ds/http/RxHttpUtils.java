/*
 * Builds Retrofit services and raw downloads on one shared OkHttpClient whose interceptor adds the
 * current user's token. createApi turns a key into a base URL through RxUrlManager, makes sure it
 * ends with a slash and reuses one Retrofit per distinct base URL. downloadFile goes to the client
 * directly, without Retrofit, and hands the open body downstream.
 */
package com.ds.http;

import com.ds.http.manage.RxUrlManager;
import com.ds.http.utils.GsonUtils;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.global_config.user_config.AppUserManager;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services over the base URLs of RxUrlManager; every request carries the signed-in user's
 * token in the "token" header.
 */
public class RxHttpUtils {

    /**
     * The token is read on every request, so a login or logout takes effect without rebuilding the
     * client.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(chain -> {
                String token = AppUserManager.getInstance().getCurrentToken();
                Request request = chain.request();
                // A null or empty token leaves the request unchanged; header() replaces any token
                // header the request already had.
                if (token != null && !token.isEmpty()) request = request.newBuilder().header("token", token).build();
                return chain.proceed(request);
            })
            .build();
    /**
     * Keyed by the slash-terminated base URL, so ".../cms" and ".../cms/" share one Retrofit.
     */
    private static final Map<String, Retrofit> retrofits = new ConcurrentHashMap<>();

    public static <T> T createApi(String baseUrlKey, Class<T> api) {
        String base = RxUrlManager.getInstance().getUrlByKey(baseUrlKey);
        // Retrofit needs a base ending in "/" to resolve relative paths; e.g. key "cms" gives the
        // portal base plus "/cms", which becomes ".../cms/".
        if (!base.endsWith("/")) base += "/";
        Retrofit retrofit = retrofits.get(base);
        if (retrofit == null) {
            // StringConverterFactory is added before Gson because Retrofit asks factories in order
            // and Gson accepts any type, so String replies and bodies would otherwise go through
            // JSON.
            retrofit = new Retrofit.Builder()
                    .baseUrl(base)
                    .client(client)
                    .addConverterFactory(new StringConverterFactory())
                    .addConverterFactory(GsonConverterFactory.create(GsonUtils.getGson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofits.put(base, retrofit);
        }
        return retrofit.create(api);
    }

    /** GETs the URL on the io scheduler; the body is left open for the observer to read. */
    public static Observable<ResponseBody> downloadFile(String url) {
        return Observable.fromCallable(() -> {
            // execute() blocks, and that is allowed here because subscribeOn puts the callable on
            // the io scheduler.
            Response response = client.newCall(new Request.Builder().url(url).build()).execute();
            if (!response.isSuccessful()) {
                // The error body is read before the response is closed and travels with the status
                // code inside the ApiException.
                String body = response.body() != null ? response.body().string() : "";
                response.close();
                throw ApiException.fromHttp(response.code(), body);
            }
            // Returned unclosed; the subscriber must close it, as DownloadObserver does in its
            // finally block.
            return response.body();
        }).subscribeOn(Schedulers.io());
    }

    /** String replies are the body text; String request bodies are sent as they are. */
    private static class StringConverterFactory extends Converter.Factory {
        private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Returning null tells Retrofit to try the next factory, which is how non-String types
            // reach Gson.
            return type == String.class ? (Converter<ResponseBody, String>) ResponseBody::string : null;
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            return type == String.class ? (Converter<String, RequestBody>) value -> RequestBody.create(TEXT, value) : null;
        }
    }
}
