package com.norrenia.cms.business.details;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norrenia.cms.api.CmsApi;
import com.norrenia.core.base.fragment.BaseAndroidWebFragment;
import com.norrenia.core.common_components.web.VoteWebFragment;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.global_config.router_config.WhiteTopBarActRouter;
import com.norrenia.core.network.datarequest.DataRequest;
import com.norrenia.modulecommon.ad.model.AdsEntry;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;
import com.norrenia.thirdloginandshare.share.ShareContent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads a content's detail and its ads, follows authors and opens links in the web page.
 */
public class NewsDetailHelper {
    private static final Gson GSON = new Gson();
    /** The page ads (adTop, adCenter, adBottom) of the contents whose ads were loaded, by content id. */
    private static final Map<Long, JsonObject> PAGE_ADS = new ConcurrentHashMap<>();

    public interface ContentCallback {
        void onContent(ContentCmsInfoEntry entry);
    }

    private final Context context;

    public NewsDetailHelper(Context context) {
        this.context = context;
    }

    /** The detail reaches the callback on the main thread, or null when it could not be loaded. */
    public void getContentInfo(long articleId, String type, ContentCallback cb) {
        CmsApi.getInstance().getContent(articleId, type, false)
                .map(text -> GSON.fromJson(text, ContentCmsInfoEntry.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cb::onContent, e -> cb.onContent(null));
    }

    /** Like getContentInfo, but the request runs on the calling thread. */
    public void getCotentInfoSync(long articleId, String type, ContentCallback cb) {
        ContentCmsInfoEntry entry;
        try {
            entry = GSON.fromJson(CmsApi.getInstance().getContent(articleId, type, false).blockingFirst(), ContentCmsInfoEntry.class);
        } catch (RuntimeException e) {
            entry = null;
        }
        cb.onContent(entry);
    }

    /** The content again with the ads of its videos; the page ads are kept for getPageAd. */
    public void getContentAdsEntry(ContentCmsInfoEntry entry, DataRequest.DataCallback<ContentCmsInfoEntry> cb) {
        CmsApi.getInstance().getContent(entry.getId(), entry.getType(), true)
                .map(text -> {
                    JsonObject json = JsonParser.parseString(text).getAsJsonObject();
                    PAGE_ADS.put(entry.getId(), json);
                    return GSON.fromJson(json, ContentCmsInfoEntry.class);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entryWithAds -> cb.onSuccess(false, entryWithAds), e -> cb.onFail(toApiException(e)));
    }

    /** A page ad ("adTop", "adCenter", "adBottom") of a content whose ads were loaded, or null. */
    public static AdsEntry getPageAd(long contentId, String key) {
        JsonObject json = PAGE_ADS.get(contentId);
        return json == null || !json.has(key) ? null : GSON.fromJson(json.get(key), AdsEntry.class);
    }

    /** attentType 1 means the author is followed now (so this unfollows); the result is a Boolean. */
    public void setNewAttentionUser(long authorId, int attentType, DataRequest.DataCallback cb) {
        CmsApi.getInstance().followUser(authorId, attentType != 1)
                .map(Boolean::parseBoolean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ok -> cb.onSuccess(false, ok), e -> cb.onFail(toApiException(e)));
    }

    public void gotoWebUrl(ShareContent content, String url) {
        content.url = url;
        Bundle bundle = new Bundle();
        bundle.putString(BaseAndroidWebFragment.PARAMS_URL, url);
        bundle.putSerializable("object", content);
        WhiteTopBarActRouter.routeAct(context, VoteWebFragment.class.getName(), content.title == null ? "" : content.title, "", bundle);
    }

    public static ApiException toApiException(Throwable e) {
        return e instanceof ApiException ? (ApiException) e : new ApiException(e, ApiException.UNKNOWN);
    }
}
