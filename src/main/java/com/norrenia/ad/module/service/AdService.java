/*
 * Serves the ad module's requests. The home ad comes from HomeAdRepo, read synchronously from its
 * cache or fetched by a request that reports to the given consumers. Ad clicks are posted through
 * a fresh AdApi and their reply body is thrown away. No state is kept here, and init does no work.
 */
package com.norrenia.ad.module.service;

import android.content.Context;

import com.norrenia.ad.api.AdApi;
import com.norrenia.ad.repo.HomeAdRepo;
import com.norrenia.modulecommon.ad.IAdService;
import com.norrenia.modulecommon.ad.model.AdsEntry;
import com.norrenia.modulecommon.ad.model.RequestAdWareStyle;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Ad module service over HomeAdRepo and AdApi. getPopAd, getListAds, getTmsVerticalAds, the by-id
 * lookups and the content-detail ads are called by nothing and answer empty.
 */
public class AdService implements IAdService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void getPopAd(Consumer<AdsEntry> entryConsumer) {
    }

    @Override
    public void getHomeAdCache(Consumer<AdsEntry> entryConsumer, Consumer<Throwable> errorListener) {
        // The cache read and the consumer both run on the caller's thread, and whatever either
        // throws is caught and printed here.
        try {
            entryConsumer.accept(HomeAdRepo.getAdFromCache());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestHomeAd(Consumer<AdsEntry> entryConsumer, Consumer<Throwable> errorConsumer) {
        // The request, its threading and the delivery to both consumers are left to HomeAdRepo.
        HomeAdRepo.requestHomeAd(null, entryConsumer, errorConsumer);
    }

    @Override
    public Observable<Map<Integer, AdsEntry>> getListAds(long catId, int start, int end) {
        // Emits one empty map and completes, unlike getAdById below, which completes without
        // emitting anything.
        return Observable.just(Collections.emptyMap());
    }

    @Override
    public Observable<Map<Integer, AdsEntry>> getTmsVerticalAds(long entryId, int start, int end) {
        return Observable.just(Collections.emptyMap());
    }

    @Override
    public AdsEntry getAdByIdSync(RequestAdWareStyle adWareStyle, long adId) {
        return null;
    }

    @Override
    public Observable<AdsEntry> getAdById(RequestAdWareStyle adWareStyle, long adId) {
        return Observable.empty();
    }

    @Override
    public Map<String, List<AdsEntry>> getContentDetailsAdsSync(long contentId) throws IOException {
        return Collections.emptyMap();
    }

    @Override
    public Observable<Map<String, List<AdsEntry>>> getContentDetailsAds(long contentId) {
        return Observable.just(Collections.emptyMap());
    }

    @Override
    public void onAdClick(long adId, long targetId, RequestAdWareStyle requestAdWareStyle) {
        // The style is sent as the enum constant's name. The call runs on the io scheduler and
        // closes the reply body to release the connection. Errors are only printed, and the
        // subscription is not kept, so it cannot be cancelled.
        AdApi.getInstance().click(adId, targetId, requestAdWareStyle.name())
                .subscribeOn(Schedulers.io())
                .subscribe(body -> body.close(), Throwable::printStackTrace);
    }
}
