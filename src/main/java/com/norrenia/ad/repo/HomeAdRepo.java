/*
 * Fetches the home-screen ad, caches it as JSON in shared preferences under one key, and downloads
 * its video or picture so the cached entry points at a local file. requestHomeAd picks the embed
 * endpoint only when both the "embed_general" URL and an embed id are set, and falls back to the
 * plain endpoint if that request errors. On success the caller's consumer runs first, then saveAd
 * stores the entry. On a non-network error the cached ad and its file are deleted. saveAd reuses a
 * file that is already on disk when a cache entry exists; otherwise it downloads the file and,
 * once the download completes, swaps the old entry for the new one.
 */
package com.norrenia.ad.repo;

import android.text.TextUtils;

import com.norrenia.ad.api.AdApi;
import com.norrenia.core.utils.GsonUtil;
import com.norrenia.core.utils.SPUtils;
import com.norrenia.modulecommon.ad.model.AdsEntry;
import com.ds.http.RxHttpUtils;
import com.ds.http.download.DownloadObserver;
import com.ds.http.download.EasyFileUtils;
import com.norrenia.core.exception.ApiException;
import com.ds.http.interceptor.Transformer;
import com.ds.http.manage.RxUrlManager;
import com.ds.http.observer.CommonObserver;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;

public class HomeAdRepo {

    /**
     * Two hours in milliseconds: 2 * 60 * 60 * 1000 = 7,200,000.
     */
    public static final long CACHE_TIME = 2 * 60 * 60 * 1000; //2小时

    /**
     * The whole cached entry lives under this single key, so removing it clears the cache
     * completely.
     */
    private static final String HOME_AD_KEY = "homeAd";

    /**
     * Returns null when nothing is stored (the empty-string default); otherwise parses the stored
     * JSON back into an AdsEntry.
     */
    public static AdsEntry getAdFromCache() {
        String json = SPUtils.get(HOME_AD_KEY, "");
        if (!TextUtils.isEmpty(json)) {
            return GsonUtil.json2obj(json, AdsEntry.class);
        }
        return null;
    }

    /**
     * Either consumer may be null. For example, if "embed_general" is configured but embedId is
     * empty, isEmbed is false and only the plain endpoint is called.
     */
    public static void requestHomeAd(String embedId, Consumer<AdsEntry> onNext, Consumer<Throwable> onError) {
        boolean isEmbed = !TextUtils.isEmpty(RxUrlManager.getInstance().getUrlByKey("embed_general")) && !TextUtils.isEmpty(embedId);
        Observable<AdsEntry> observable;
        if (isEmbed) {
            // If the embed request errors, the stream continues with the plain ad request (null
            // id), so the caller only sees an error if that request also fails.
            observable = AdApi.getEmbedInstance().getHomeAd(embedId).onErrorResumeNext(AdApi.getInstance().getHomeAd(null));
        } else {
            observable = AdApi.getInstance().getHomeAd(null);
        }
        observable
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<AdsEntry>() {
                    @Override
                    protected void onSuccess(AdsEntry adsEntry) {
                        // Exceptions thrown by the caller's consumer are caught and printed, so
                        // saveAd still runs afterwards.
                        try {
                            if (onNext != null) {
                                onNext.accept(adsEntry);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The current cache entry is read before saving so that the previous entry
                        // and its file can be removed once the new download finishes.
                        saveAd(HomeAdRepo.getAdFromCache(), adsEntry);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        // Network errors leave the cache in place, so the previous ad is still
                        // available offline. Any other error clears the entry and deletes its
                        // file.
                        if (e.getCode() != ApiException.NETWORK_ERROR) {
                            deleteOldAd(HomeAdRepo.getAdFromCache());
                        }
                        try {
                            if (onError != null) {
                                onError.accept(e);
                            }
                        } catch (Exception err) {
                            err.printStackTrace();
                        }
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }

    /**
     * Does nothing when ads has no ad, and stores nothing for types other than 1 and 2. The save
     * time is stamped before branching, so it is carried in the stored JSON.
     */
    private static void saveAd(AdsEntry old, AdsEntry ads) {
        AdsEntry.AdItem ad = ads.getAd();
        if (ad == null) {
            return;
        }
        ads.setSaveTime(System.currentTimeMillis());
        if (ad.getType() == 1) { //视频广告
            // The local path is the default download directory followed by the file name taken
            // from the URL. The fast path needs both an existing cache entry and this file on
            // disk.
            String videoName = EasyFileUtils.getDefaultFilePath() + EasyFileUtils.getFileNameFromUrl(ad.getVideoUrl());
            // On this path the entry is overwritten directly without deleteOldAd, so the matching
            // local file is left in place.
            if (!TextUtils.isEmpty(SPUtils.get(HOME_AD_KEY, "")) && new File(videoName).exists()) {
                ad.setVideoUrl(videoName);
                SPUtils.put(HOME_AD_KEY, GsonUtil.obj2json(ads));
            } else {
                String fileName = EasyFileUtils.getFileNameFromUrl(ad.getVideoUrl());
                String fileDir = EasyFileUtils.getDefaultFilePath();
                // onSuccess can be called repeatedly as progress arrives; only the call with
                // completed set stores the entry. onError does nothing, so a failed download
                // leaves the existing cache unchanged.
                RxHttpUtils.downloadFile(ad.getVideoUrl()).subscribe(new DownloadObserver(fileName, fileDir) {
                    @Override
                    protected void onSuccess(long currentPosition, long totalSize, float progress, boolean completed, String filePath) {

                        if (completed) {
                            ad.setVideoUrl(filePath);
                            // The old entry is removed before the new one is put, because removal
                            // clears the whole key. Its file is kept when the download wrote to
                            // the same path.
                            deleteOldAd(old, filePath);
                            SPUtils.put(HOME_AD_KEY, GsonUtil.obj2json(ads));
                        }
                    }

                    @Override
                    protected void onError(String errorMessage) {

                    }
                });
            }
        } else if (ad.getType() == 2) { //图片广告
            // Same local-path check as for video, using the picture URL instead.
            String pictureName = EasyFileUtils.getDefaultFilePath() + EasyFileUtils.getFileNameFromUrl(ad.getPicture_url());
            if (!TextUtils.isEmpty(SPUtils.get(HOME_AD_KEY, "")) && new File(pictureName).exists()) {
                ad.setPicture_url(pictureName);
                SPUtils.put(HOME_AD_KEY, GsonUtil.obj2json(ads));
            } else {
                String fileName = EasyFileUtils.getFileNameFromUrl(ad.getPicture_url());
                String fileDir = EasyFileUtils.getDefaultFilePath();
                RxHttpUtils.downloadFile(ad.getPicture_url()).subscribe(new DownloadObserver(fileName, fileDir) {
                    @Override
                    protected void onSuccess(long currentPosition, long totalSize, float progress, boolean completed, String filePath) {

                        if (completed) {
                            ad.setPicture_url(filePath);
                            // As with video, the old entry is removed before the new one is put,
                            // and the file is kept if the download wrote to the same path.
                            deleteOldAd(old, filePath);
                            SPUtils.put(HOME_AD_KEY, GsonUtil.obj2json(ads));
                        }
                    }

                    @Override
                    protected void onError(String errorMessage) {

                    }
                });
            }
        }
    }

    /**
     * Clears the cached entry and deletes its media file. A null entry is a no-op.
     */
    public static void deleteOldAd(AdsEntry old) {
        deleteOldAd(old, null);
    }

    /** As deleteOldAd(old), but keeps the media file when a new download wrote to that same path. */
    private static void deleteOldAd(AdsEntry old, String keptFile) {
        if (old != null) {
            SPUtils.remove(HOME_AD_KEY);
            // Type 1 takes the video URL and any other type takes the picture URL. After saveAd,
            // these fields hold local file paths.
            String filePath = old.getAd().getType() == 1 ? old.getAd().getVideoUrl() : old.getAd().getPicture_url();
            // TextUtils.equals also treats two nulls as equal. Example: if the old picture is at
            // dir/a.jpg and the new download also wrote dir/a.jpg, the paths match and the file is
            // kept. With the public overload keptFile is null, so the file is deleted.
            if (!TextUtils.equals(filePath, keptFile)) {
                EasyFileUtils.delete(filePath);
            }
        }
    }
}
