/*
 * Builds CMS endpoint paths from content, user or column ids and hands each to call. call wraps
 * execute in Observable.fromCallable, so every subscription sends the request again. execute
 * prefixes getCmsUrl, adds the token current at send time, runs the request synchronously and
 * turns an IOException into an ApiException marked NETWORK_ERROR. The single shared instance holds
 * no fields besides itself.
 */
package com.norrenia.cms.api;

import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.network.HttpUtil;

import org.json.JSONObject;

import io.reactivex.Observable;
import okhttp3.RequestBody;

/**
 * Requests of the CMS service (cms base URL = server + "/cms"), sent with the user's token. Each
 * call is an Observable of the reply text that runs when subscribed.
 */
public class CmsApi {
    /**
     * Created when the class loads; getInstance always returns this one object.
     */
    private static final CmsApi instance = new CmsApi();

    public static CmsApi getInstance() {
        return instance;
    }

    public static String getCmsUrl() {
        // Read on every request, so a change of base server URL applies to the next request sent.
        return AppApiManager.getInstance().getBaseServerUrl() + "/cms";
    }

    public Observable<String> getContentsRead(long contentId, RequestBody body) {
        return call("POST", "/contents/" + contentId + "/read", body);
    }

    public Observable<String> cmsCollect(long contentId, boolean collect) {
        // One path serves both directions: true sends POST and false sends DELETE. followUser uses
        // the same pattern.
        return call(collect ? "POST" : "DELETE", "/contents/" + contentId + "/collect", null);
    }

    public Observable<String> cmsContentLike(long contentId) {
        return call("POST", "/contents/" + contentId + "/like", null);
    }

    public Observable<String> cmsContentLikeCancel(long contentId) {
        // Like and unlike are separate methods on one path, differing only in the HTTP method.
        return call("DELETE", "/contents/" + contentId + "/like", null);
    }

    /** type is "video" or "default"; withAds adds the ads of the content. */
    public Observable<String> getContent(long contentId, String type, boolean withAds) {
        // Example: contentId 7, type "video" and withAds true give /contents/7/ads?type=video;
        // with withAds false the path is /contents/7?type=video. type is appended without URL
        // encoding.
        return call("GET", "/contents/" + contentId + (withAds ? "/ads" : "") + "?type=" + type, null);
    }

    public Observable<String> getRecommend(long contentId) {
        return call("GET", "/contents/" + contentId + "/recommend", null);
    }

    public Observable<String> getComments(long contentId, int page, int size) {
        // page and size go into the query as given, with no range check. Example: 2 and 20 give
        // ?page=2&size=20.
        return call("GET", "/contents/" + contentId + "/comments?page=" + page + "&size=" + size, null);
    }

    public Observable<String> postComment(long contentId, String text) {
        // Building the body through JSONObject escapes quotes and other special characters in
        // text. Example: hi becomes {"content":"hi"}.
        String body = new JSONObject(java.util.Collections.singletonMap("content", text)).toString();
        return call("POST", "/contents/" + contentId + "/comments", RequestBody.create(HttpUtil.JSON, body));
    }

    public Observable<String> followUser(long authorId, boolean follow) {
        return call(follow ? "POST" : "DELETE", "/users/" + authorId + "/follow", null);
    }

    public Observable<String> getColumnContents(String column, int page, int size) {
        // column is inserted into the path unencoded. Example: "news", 1, 10 gives
        // /columns/news/contents?page=1&size=10.
        return call("GET", "/columns/" + column + "/contents?page=" + page + "&size=" + size, null);
    }

    public Observable<String> getColumns() {
        return call("GET", "/columns", null);
    }

    public Observable<String> shareTask(long contentId) {
        return call("POST", "/contents/" + contentId + "/share", null);
    }

    /** The reply text of a request on the calling thread. */
    public String execute(String method, String path, RequestBody body) {
        try {
            // Blocks until HttpUtil.execute returns. Only IOException is converted here; any other
            // exception passes through unchanged.
            return HttpUtil.execute(HttpUtil.newRequest(method, getCmsUrl() + path, AppUserManager.getInstance().getCurrentToken(), body));
        } catch (java.io.IOException e) {
            throw new com.norrenia.core.exception.ApiException(e, com.norrenia.core.exception.ApiException.NETWORK_ERROR);
        }
    }

    private Observable<String> call(String method, String path, RequestBody body) {
        // fromCallable defers execute until subscription and delivers a thrown ApiException as
        // onError. No scheduler is set here, so the request runs on whatever thread the subscriber
        // chooses.
        return Observable.fromCallable(() -> execute(method, path, body));
    }
}
