/*
 * Declares the ad operations that other modules reach through RouteCenter.adRouter(). It offers
 * callback, RxJava Observable and blocking forms of the lookups, plus click reporting.
 */
package com.norrenia.modulecommon.ad;

import com.norrenia.modulecommon.BaseService;
import com.norrenia.modulecommon.ad.model.AdsEntry;
import com.norrenia.modulecommon.ad.model.RequestAdWareStyle;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface IAdService extends BaseService {


    void getPopAd(Consumer<AdsEntry> entryConsumer);

    /**
     * getHomeAdCache and requestHomeAd both report through Consumer callbacks, with a separate
     * Consumer for errors, rather than returning an Observable.
     */
    void getHomeAdCache(Consumer<AdsEntry> entryConsumer, Consumer<Throwable> errorListener);

    void requestHomeAd(Consumer<AdsEntry> entryConsumer, Consumer<Throwable> errorConsumer);

    Observable<Map<Integer,AdsEntry>>getListAds(long catId, int start, int end);

    Observable<Map<Integer,AdsEntry>>getTmsVerticalAds(long entryId, int start, int end);

    /**
     * Each Sync method has an Observable counterpart with the same parameters. Only
     * getContentDetailsAdsSync declares IOException.
     */
    AdsEntry getAdByIdSync(RequestAdWareStyle adWareStyle,long adId);

    Observable<AdsEntry> getAdById(RequestAdWareStyle adWareStyle, long adId);

    Map<String, List<AdsEntry>> getContentDetailsAdsSync(long contentId) throws IOException;

    Observable<Map<String, List<AdsEntry>>> getContentDetailsAds(long contentId);

    void onAdClick(long adId, long targetId, RequestAdWareStyle requestAdWareStyle);

    class RoutePath {
        private static final String PATH_ROOT = "/ad";
        private static final String PATH_SERVICE = "/service";
        /**
         * Evaluates to "/ad/service/ad", and PATH_VIEW_AD likewise becomes "/ad/view/ad".
         */
        public static final String PATH_SERVICE_AD = PATH_ROOT + PATH_SERVICE + "/ad";
        private static final String PATH_VIEW = "/view";
        public static final String PATH_VIEW_AD = PATH_ROOT + PATH_VIEW + "/ad";
    }

}
