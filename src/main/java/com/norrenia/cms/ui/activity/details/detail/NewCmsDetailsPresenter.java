/*
 * Loads a CMS entry through NewsDetailHelper and drives the view: it shows loading first, then an
 * error for a null entry or an id of 0 or -1, otherwise the entry. For non-video content, when the
 * video-suspend check passes, a body with exactly one video has that video removed from its JSON.
 * The first video group's URL is then copied into the entry. getDetailData then requests ads and
 * pushes the enriched entry again, and getContentsRead posts reading time as JSON.
 */
package com.norrenia.cms.ui.activity.details.detail;

import android.content.Context;

import com.norrenia.cms.api.CmsApi;
import com.norrenia.cms.business.details.NewsDetailHelper;
import com.norrenia.core.base.mvp.presenter.BaseMvpPresenter;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.global_config.app_config.BuildApkCheckManager;
import com.norrenia.core.network.datarequest.DataRequest;
import com.norrenia.core.utils.CollectionUtil;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;
import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class NewCmsDetailsPresenter extends BaseMvpPresenter<NewCmsDetailsContract.View> implements NewCmsDetailsContract.Presenter{

    @Override
    public void getDetailDataSync(boolean isVideo, long articleId) {
        // The type string sent to the helper is "video" for video content and "default" for
        // everything else.
        String type = isVideo ? "video" : "default";
        mView.showLoading();
        // Same handling as getDetailData, except that no ad request follows.
        getNewsDetailHelper().getCotentInfoSync(articleId, type, cms -> {
            if (cms != null) {
                // An id of 0 or -1 is treated as not found and shows the error view.
                if (cms.getId() == -1 || cms.getId() == 0) {
                    mView.showErrorView();
                } else {
                    if (!"video".equals(cms.getType()) && BuildApkCheckManager.checkCmsVideoSuspend()) {
                        try {
                            // The body must be a JSON object with a "videos" array. If it is
                            // malformed or the key is missing, the exception is caught below and
                            // the entry is shown unchanged.
                            JSONObject jsonObject = new JSONObject(cms.getBodyComponeds());
                            if (jsonObject.getJSONArray("videos").length() == 1) {
                                jsonObject.remove("videos");
                                cms.setBodyComponeds(jsonObject.toString());
                                // Only the first video group is used. Its URL becomes the entry
                                // URL only if it has versions.
                                if (CollectionUtil.isValid(cms.getVideoGroups())) {
                                    ContentCmsInfoEntry.VideosBean videoBean = cms.getVideoGroups().get(0);
                                    if (videoBean.getVersions() != null) {
                                        cms.setUrl(videoBean.getVersions().getUrl());
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    mView.setDetailView(cms);
                }
            } else {
                mView.showErrorView();
            }
        });
    }


    /**
     * Created lazily by getNewsDetailHelper and then reused for every request.
     */
    private NewsDetailHelper newsDetailHelper;
    @Override
    public void getDetailData(boolean isVideo, long articleId) {
        String type = isVideo ? "video" : "default";
        mView.showLoading();
        getNewsDetailHelper().getContentInfo(articleId, type, cms -> {
            if (cms != null) {
                if (cms.getId() == -1 || cms.getId() == 0) {
                    mView.showErrorView();
                } else {
                    if (!"video".equals(cms.getType()) && BuildApkCheckManager.checkCmsVideoSuspend()) {
                        try {
                            JSONObject jsonObject = new JSONObject(cms.getBodyComponeds());
                            if (jsonObject.getJSONArray("videos").length() == 1) {
                                jsonObject.remove("videos");
                                cms.setBodyComponeds(jsonObject.toString());
                                if (CollectionUtil.isValid(cms.getVideoGroups())) {
                                    ContentCmsInfoEntry.VideosBean videoBean = cms.getVideoGroups().get(0);
                                    if (videoBean.getVersions() != null) {
                                        cms.setUrl(videoBean.getVersions().getUrl());
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    mView.setDetailView(cms);

                    // Ads are requested only after the entry is shown, so the content does not
                    // wait for them.
                    getContentAdsEntry(cms);
                }
            } else {
                mView.showErrorView();
            }
        });
    }



    /**
     * On success the view gets the entry with ads through a second setDetailView. On failure the
     * view keeps the entry it already has.
     */
    private void getContentAdsEntry(ContentCmsInfoEntry entry) {
        getNewsDetailHelper().getContentAdsEntry(entry, new DataRequest.DataCallback<ContentCmsInfoEntry>() {
            @Override
            public void onSuccess(boolean isAppend, ContentCmsInfoEntry entryWithAds) {
                mView.setDetailView(entryWithAds);
            }

            @Override
            public void onFail(ApiException e) {

            }
        });
    }



    @Override
    public void getContentsRead(long id, long duration, int type) {
        // Builds a body such as {"duration":95,"type":1}; the catch only logs.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("duration",duration);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody reqBody = RequestBody.create(MediaType.parse("application/json"),
                jsonObject.toString());

        // The response body is ignored. Errors go to the base observer, and isHideToast returns
        // true.
        CmsApi.getInstance().getContentsRead(id,reqBody)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onError(com.norrenia.core.exception.ApiException ex) {
                        super.onError(ex);
                    }

                    @Override
                    protected void onSuccess(String responseString) {

                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }
    /**
     * The view is cast to Context, so the view passed to this presenter must be a Context, such as
     * the activity.
     */
    private NewsDetailHelper getNewsDetailHelper() {
        if (newsDetailHelper == null) {
            newsDetailHelper = new NewsDetailHelper((Context) mView);
        }
        return newsDetailHelper;
    }
}
