/*
 * Builds REST URLs for clues, appeals, notices, comments and rankings, and sends them through
 * HttpUtil with the current user's token, handing results to the caller's listener or DataRequest
 * callback. The constructor captures the context and reads the clue API base once, while each
 * request re-reads the token through getToken. Request bodies are Gson-serialized beans converted
 * to a JSONObject. Follow, attention and favorite toggles go through DataRequest with a boolean
 * parameter, and two methods fetch and parse synchronously instead of using a listener. The class
 * also shows a reused share popup and sends the chosen platform's share.
 */
package com.norrenia.cluereport;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.norrenia.cluereport.model.ReportAppealsDetailBean;
import com.norrenia.cluereport.model.ReportCueCommentAttitudeRequest;
import com.norrenia.cluereport.model.ReportCueDetailBean;
import com.norrenia.cluereport.model.ReportCueSendCommentRequest;
import com.norrenia.cluereport.model.ReportCueUpCueRequest;
import com.norrenia.cluereport.model.ReportPostAppealReplyRequest;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.network.HttpParameters;
import com.norrenia.core.network.HttpUtil;
import com.norrenia.core.network.IHttpResponseListener;
import com.norrenia.core.network.coreprogress.listener.impl.UIProgressRequestListener;
import com.norrenia.core.network.datarequest.DataRequest;
import com.norrenia.core.widget.share.SharePopupwindow;
import com.norrenia.thirdloginandshare.share.ShareContent;
import com.norrenia.thirdloginandshare.share.ShareFactory;
import com.norrenia.thirdloginandshare.share.SharePlatform;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class CueNewsHttpHelper {

    /**
     * Used by every DataRequest, by the share popup and by ShareFactory.
     */
    private Context context;
    /**
     * Read once in the constructor, so a later change in AppApiManager is not seen by an existing
     * helper.
     */
    private String baseUrl;
    /**
     * Holds the last token read, which may be null; it is refreshed on each getToken call.
     */
    private String token;

    public CueNewsHttpHelper(Context context) {
        this.context = context;
        // Called only to fill the token field; its return value is discarded here.
        getToken();
        baseUrl = AppApiManager.getInstance().getClueApi();
    }

    /**
     * Stores the raw token in the field but returns "" instead of null, so requests built from
     * this method never receive a null token.
     */
    private String getToken() {
        token = AppUserManager.getInstance().getCurrentToken();
        if (token != null) {
            return token;
        } else {
            return "";
        }
    }

    /**
     * Returns a null or empty base unchanged, so callers must check it before appending an id. A
     * base W otherwise becomes W + "/clue/content/".
     */
    public static String getClueShareUrl() {
        String apiUrl = AppApiManager.getInstance().getMobileWebUrl();
        if (apiUrl == null || TextUtils.isEmpty(apiUrl)) {
            return apiUrl;
        } else {
            return apiUrl + "/clue/content/";
        }
    }

    /**
     * Same rule as getClueShareUrl, using the "/clue/appeals/" path.
     */
    public static String getAppealShareUrl() {
        String apiUrl = AppApiManager.getInstance().getMobileWebUrl();
        if (apiUrl == null || TextUtils.isEmpty(apiUrl)) {
            return apiUrl;
        } else {
            return apiUrl + "/clue/appeals/";
        }
    }

    /**
     * 是否关注
     *
     * @param userId
     * @param listener
     */
    public void isAttentionOther(long userId, IHttpResponseListener listener) {
        // Uses the main server base rather than the clue API base.
        String url = AppApiManager.getInstance().getBaseServerUrl() + "/public/users/current/followed/" + userId;
        HttpUtil.doGet(url, getToken(), listener);
    }

    /**
     * toAttented true follows and false unfollows, sent as the boolean parameter. jsonToBean
     * returns true for any non-empty reply. The token here is taken directly from AppUserManager,
     * so it may be null, unlike with getToken.
     */
    public void attentionAuthor(long userId, boolean toAttented, DataRequest.DataCallback callback) {
        String url = AppApiManager.getInstance().getBaseServerUrl() + "/public/users/current/follow/" + userId;

        DataRequest<Boolean> dataRequest = new DataRequest<Boolean>(context) {
            @Override
            public Boolean jsonToBean(JSONObject jsonObject) {
                if (jsonObject != null && !TextUtils.isEmpty(jsonObject.toString())) {
                    return true;
                } else {
                    return false;
                }
            }
        };
        dataRequest.getData(new DataRequest.HttpParamsBuilder()
                .setUrl(url)
                .setBooleanParams(toAttented)
                .setToken(AppUserManager.getInstance().getCurrentToken())
                .build(), false).setCallback(callback);
    }

    public void getMineInfo(IHttpResponseListener listener) {
        String url = baseUrl + "/public/users/current";
        HttpUtil.doGet(url, getToken(), listener);
    }

    public void getclueTypes(IHttpResponseListener listener) {
        String url = baseUrl + "/public/clue-types";
        HttpUtil.doGet(url, getToken(), listener);
    }

    public void getNotices(IHttpResponseListener listener) {
        String url = baseUrl + "/public/notices";
        HttpUtil.doGet(url, getToken(), listener);
    }

    public void getNoticesDetail(long noticeId, IHttpResponseListener listener) {
        String url = baseUrl + "/public/notices/" + noticeId;
        HttpUtil.doGet(url, getToken(), listener);
    }

    /**
     * 获取组合后的新闻
     *
     * @param params
     * @param listener
     */
    public void getClues(HttpParameters params, IHttpResponseListener listener) {
        String url = baseUrl + "/public/clues";
        HttpUtil.doGet(url, getToken(), params, listener);
    }

    /**
     * 获取最新的新闻
     */
    public void getNewClues(HttpParameters params, IHttpResponseListener listener) {
        String url = baseUrl + "/public/clues/latest";
        HttpUtil.doGet(url, getToken(), params, listener);
    }

    //获取热点新闻
    public void getHotClues(HttpParameters params, IHttpResponseListener listener) {
        String url = baseUrl + "/public/clues/hot";
        HttpUtil.doGet(url, getToken(), params, listener);
    }

    //获取我的热点线索
    public void getMyHotClues(HttpParameters params, IHttpResponseListener listener) {
        String url = baseUrl + "/public/users/current/clues/hot";
        HttpUtil.doGet(url, getToken(), params, listener);
    }

    //获取新闻详情
    public void getClueDetails(String id, IHttpResponseListener listener) {
        String url = baseUrl + "/public/clues/" + id;
        HttpUtil.doGet(url, getToken(), listener);
    }

    /**
     * Returns the parsed bean directly from executeGet's string instead of going through a
     * listener. Gson returns null when that string is null or empty.
     */
    public ReportCueDetailBean getSysnicClueInfo(long id) {
        String url = baseUrl + "/public/clues/" + id;
        String jsondata = HttpUtil.executeGet(url, new HttpParameters(), AppUserManager.getInstance().getCurrentToken());
        Gson gson = new Gson();
        return gson.fromJson(jsondata, ReportCueDetailBean.class);
    }

    //获取线索新闻的根评论
    public void getClueRootComments(String id, int page, IHttpResponseListener listener) {
        // Uses a fixed page size of 10 and a sub_comment_count of 0; only the page number varies.
        String url = baseUrl + "/public/clues/" + id + "/root-comments";
        HttpParameters params = new HttpParameters();
        params.put("page", page);
        params.put("size", 10);
        params.put("sub_comment_count", 0);
        HttpUtil.doGet(url, getToken(), params, listener);
    }

    //获取新闻的子评论
    public void getClueSubComments(String id, int page, IHttpResponseListener listener) {
        // Same paging as root comments (size 10) but without sub_comment_count.
        String url = baseUrl + "/public/clues/" + id + "/sub-comments";
        HttpParameters params = new HttpParameters();
        params.put("page", page);
        params.put("size", 10);
        HttpUtil.doGet(url, getToken(), params, listener);
    }

    //关注/取消关注新闻
    public void setClueAttention(String id, boolean isAdd, DataRequest.DataCallback callback) {
        // jsonToBean hands the callback the raw JSON text, or "" when the reply is null or empty.
        String url = baseUrl + "/public/clues/" + id + "/attention";
        DataRequest<String> dataRequest = new DataRequest<String>(context) {
            @Override
            public String jsonToBean(JSONObject jsonObject) {
                if (jsonObject != null && !TextUtils.isEmpty(jsonObject.toString())) {
                    return jsonObject.toString();
                } else {
                    return "";
                }
            }
        };
        dataRequest.getData(new DataRequest.HttpParamsBuilder()
                .setUrl(url)
                .setBooleanParams(isAdd)
                .setToken(getToken())
                .build(), false).setCallback(callback);
    }

    //获取关注的最新的6个人
    public void setClueAttention(String id, IHttpResponseListener listener) {
        // This overload shares its name with the toggle above but performs a GET of attention
        // users, capped at 6 by the max parameter.
        String url = baseUrl + "/public/clues/" + id + "/attention/users";
        HttpParameters params = new HttpParameters();
        params.put("max", 6);
        HttpUtil.doGet(url, getToken(), params, listener);
    }

    //收藏/取消收藏新闻
    public void setCueFavorite(String id, boolean isAdd, DataRequest.DataCallback callback) {
        // Same toggle pattern as setClueAttention: the boolean parameter adds or removes the
        // favorite.
        String url = baseUrl + "/public/clues/" + id + "/favorite";
        DataRequest<String> dataRequest = new DataRequest<String>(context) {
            @Override
            public String jsonToBean(JSONObject jsonObject) {
                if (jsonObject != null && !TextUtils.isEmpty(jsonObject.toString())) {
                    return jsonObject.toString();
                } else {
                    return "";
                }
            }
        };
        dataRequest.getData(new DataRequest.HttpParamsBuilder()
                .setUrl(url)
                .setBooleanParams(isAdd)
                .setToken(getToken())
                .build(), false).setCallback(callback);
    }

    //查询新闻是否被收藏
    public void isFavoriteClue(String id, IHttpResponseListener listener) {
        String url = baseUrl + "/public/clues/favorite/" + id;
        HttpUtil.doGet(url, getToken(), listener);
    }

    //发表评论
    public void sendClueComments(String clueId, ReportCueSendCommentRequest body, IHttpResponseListener listener) {
        // If converting the body to a JSONObject throws JSONException, the exception is only
        // printed and the listener gets no callback at all.
        String url = baseUrl + "/public/clues/" + clueId + "/comments";
        HttpParameters params = new HttpParameters();
        try {
            params.setJsonParams(new JSONObject(new Gson().toJson(body)));
            HttpUtil.doPost(url, params, getToken(), listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //顶/踩评论 op:up/down
    public void setClueCommentAttitude(String commentId, ReportCueCommentAttitudeRequest body, IHttpResponseListener listener) {
        // Same body handling as sendClueComments, so a JSONException also skips the listener here.
        String url = baseUrl + "/public/clues/comments/" + commentId + "/attitude";
        HttpParameters params = new HttpParameters();
        try {
            params.setJsonParams(new JSONObject(new Gson().toJson(body)));
            HttpUtil.doPost(url, params, getToken(), listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //上传我的线索
    public void upMyCue(ReportCueUpCueRequest body, IHttpResponseListener listener) {
        String url = baseUrl + "/public/clues";
        // Logs the upload URL at error level on every call.
        Log.e("upMyCue", url);
        HttpParameters params = new HttpParameters();
        try {
            params.setJsonParams(new JSONObject(new Gson().toJson(body)));
            HttpUtil.doPost(url, params, getToken(), listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void getConventionDetail(IHttpResponseListener listener) {
        String url = baseUrl + "/public/clue-convention";
        HttpUtil.doGet(url, getToken(), listener);
    }

    /**
     * An IOException (such as an unreadable file) reaches the listener's onError.
     */
    public void upMyCueFile(String url, File file, IHttpResponseListener listener, UIProgressRequestListener mProgressCallback) {
        // url is used exactly as given and is not prefixed with baseUrl.
        try {
            HttpUtil.uploadFileAsynchronous(url, file, listener, mProgressCallback);
        } catch (IOException e) {
            e.printStackTrace();
            // The IOException is wrapped as a NETWORK_ERROR ApiException before it is passed to
            // the listener.
            listener.onError(url, new ApiException(e, ApiException.NETWORK_ERROR));
        }
    }

    //获取线索文件上传地址
    public void getCueUpFileUrl(IHttpResponseListener listener) {
        // Only returns the upload address; the file itself is sent by upMyCueFile.
        String url = baseUrl + "/public/attachments/uploader";
        HttpUtil.doGet(url, getToken(), listener);
    }

    /**
     * 获取最新的表白
     *
     * @param params
     * @param listener
     */
    public void getNewAppeals(HttpParameters params, IHttpResponseListener listener) {
        String url = baseUrl + "/public/appeals/latest";
        HttpUtil.doGet(url, getToken(), params, listener);
    }

    /**
     * 获取我的表白列表
     */
    public void getMyAppealsList(HttpParameters params, IHttpResponseListener listener) {
        String url = baseUrl + "/public/users/current/appeals";
        HttpUtil.doGet(url, getToken(), params, listener);
    }

    /**
     * 获取最新表白的详情
     */
    public void getNewAppealDetails(String id, IHttpResponseListener listener) {
        String url = baseUrl + "/public/appeals/" + id;
        HttpUtil.doGet(url, getToken(), listener);
    }

    /**
     * Synchronous counterpart of getNewAppealDetails, with the same null result for an empty
     * reply.
     */
    public ReportAppealsDetailBean getSysnicAppealInfo(long id) {
        String url = baseUrl + "/public/appeals/" + id;
        String jsondata = HttpUtil.executeGet(url, new HttpParameters(), AppUserManager.getInstance().getCurrentToken());
        Gson gson = new Gson();
        return gson.fromJson(jsondata, ReportAppealsDetailBean.class);
    }

    //回复表白
    public void postRreplyAppealDetails(long id, ReportPostAppealReplyRequest body, IHttpResponseListener listener) {
        // Posts under the current user's appeals path, keyed by the appeal id.
        String url = baseUrl + "/public/users/current/appeals/" + id + "/reply";
        HttpParameters params = new HttpParameters();
        try {
            params.setJsonParams(new JSONObject(new Gson().toJson(body)));
            HttpUtil.doPost(url, params, getToken(), listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //获取表白的对象
    public void getAppealTargets(HttpParameters params, IHttpResponseListener listener) {
        String url = baseUrl + "/public/appeal-targets/top";
        HttpUtil.doGet(url, getToken(), params, listener);
    }

    //查询表白是否被收藏
    public void isFavoriteAppeal(String id, IHttpResponseListener listener) {
        String url = baseUrl + "/public/appeals/favorite/" + id;
        HttpUtil.doGet(url, getToken(), listener);
    }

    //收藏/取消收藏表白新闻
    public void setAppealFavorite(String id, boolean isAdd, DataRequest.DataCallback callback) {
        String url = baseUrl + "/public/appeals/" + id + "/favorite";
        // Returns the raw JSON text, or "" when the reply is null or empty, as in setCueFavorite.
        DataRequest<String> dataRequest = new DataRequest<String>(context) {
            @Override
            public String jsonToBean(JSONObject jsonObject) {
                if (jsonObject != null && !TextUtils.isEmpty(jsonObject.toString())) {
                    return jsonObject.toString();
                } else {
                    return "";
                }
            }
        };
        dataRequest.getData(new DataRequest.HttpParamsBuilder()
                .setUrl(url)
                .setBooleanParams(isAdd)
                .setToken(getToken())
                .build(), false).setCallback(callback);
    }

    /**
     * 老板排行榜
     */
    public void getBoosRankData(HttpParameters params, IHttpResponseListener listener) {
        String url = baseUrl + "/public/appeals/appeal-target/stat";
        HttpUtil.doGet(url, getToken(), params, listener);
    }

    /**
     * 线索用户榜单
     */
    public void getRankUserData(HttpParameters params, IHttpResponseListener listener) {
        String url = baseUrl + "/public/clues/user-top/stat";
        HttpUtil.doGet(url, getToken(), params, listener);
    }

    //分享底部弹出框
    private SharePopupwindow shareBottomPopupwindow;
    /**
     * Read by the click listener at click time, so the reused popup always shares the content of
     * the most recent call.
     */
    private ShareContent shareBottomContent;

    public void shareBottomUiWnd(View view, final ShareContent shareContent) {
        // The popup is built on first use and reused, and the report entry is hidden on every
        // show. Its listener shares the content of the latest call.
        shareBottomContent = shareContent;
        if (shareBottomPopupwindow == null) {
            shareBottomPopupwindow = new SharePopupwindow(context);
            shareBottomPopupwindow.setReportViewVisible(false);
            shareBottomPopupwindow.setOnShareClickListener(new SharePopupwindow.OnShareClickListener() {
                @Override
                public void onShareClick(View v) {
                    try {
                        // Forces the content's type to WebPage, which changes the caller's
                        // ShareContent object in place.
                        shareBottomContent.type = ShareContent.UrlType.WebPage;
                        // Any exception from resolving the platform or sharing is caught and
                        // printed, so the popup click never throws.
                        SharePlatform sharePlatform = shareBottomPopupwindow.getSharePlatform(v);
                        onSharePlatfrom(sharePlatform, shareBottomContent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } else {
            shareBottomPopupwindow.setReportViewVisible(false);
        }
        shareBottomPopupwindow.show(view);
    }

    //分享
    public void onSharePlatfrom(SharePlatform platform, ShareContent sharecontent) {
        // Creates a new share object for each call, bound to this helper's context.
        ShareFactory.createShare(context, platform).share(sharecontent);
    }
}
