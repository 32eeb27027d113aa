/*
 * Wraps two ad-server calls, fetching the home ad for an embed id and posting a click, behind a
 * Retrofit service. Each factory call builds a new Retrofit with a default client, a plain Gson
 * converter and the RxJava2 adapter. These requests therefore do not pass through RxHttpUtils'
 * shared client or its token header.
 */
package com.norrenia.ad.api;

import com.ds.http.manage.RxUrlManager;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.modulecommon.ad.model.AdsEntry;


import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Requests of the ad server (the normal one, or the "embed" one when that URL is configured).
 */
public class AdApi {

    interface Service {
        @GET("ads/home")
        Observable<AdsEntry> getHomeAd(@Query("embed_id") String embedId);

        @POST("ads/{id}/click")
        Observable<ResponseBody> click(@Path("id") long adId, @Query("target_id") long targetId, @Query("style") String style);
    }

    private final Service service;

    private AdApi(String baseUrl) {
        // The slash matters for relative paths: a base ending ".../ad" becomes ".../ad/", so
        // "ads/home" resolves to ".../ad/ads/home" instead of replacing the last segment.
        service = new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Service.class);
    }

    public static AdApi getInstance() {
        return new AdApi(AppApiManager.getInstance().getBaseServerUrl() + "/ad");
    }

    public static AdApi getEmbedInstance() {
        return new AdApi(RxUrlManager.getInstance().getUrlByKey("embed_general"));
    }

    public Observable<AdsEntry> getHomeAd(String embedId) {
        return service.getHomeAd(embedId);
    }

    public Observable<ResponseBody> click(long adId, long targetId, String style) {
        return service.click(adId, targetId, style);
    }
}
