/*
 * Static helpers shared by the service card providers to wire one row's author header and action
 * bar. setHelperView attaches the click handlers and paints the initial state. The other view
 * helpers repaint a single control and are called again from request callbacks after the entry's
 * flags change. The ContentCmsEntry doubles as local UI state: follow, collect and like results
 * are written back into it, so a row bound again later shows the updated values. getShareContent
 * builds the payload handed to the share popup.
 */
package com.norrenia.cms.ui.adapter.list.holder.cmsService;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norrenia.cms.R;
import com.norrenia.cms.api.CmsApi;
import com.norrenia.cms.business.details.NewsDetailHelper;
import com.norrenia.cms.util.FollowCacheManager;
import com.norrenia.core.CoreApp;
import com.norrenia.core.common_components.uploadfile.FileUtil;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.app_config.AppBuildManager;
import com.norrenia.core.global_config.app_config.BuildApk;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.network.datarequest.DataRequest;
import com.norrenia.core.rx.RxBus;
import com.norrenia.core.utils.IntentUtil;
import com.norrenia.core.utils.RXBusUtil;
import com.norrenia.core.utils.UtilHelp;
import com.norrenia.core.widget.CircleImageView;
import com.norrenia.core.widget.procamera.BlackNumSharePopupWindow;
import com.norrenia.modulecommon.cms.model.AuthorVerificationsBean;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;
import com.norrenia.modulecommon.report.model.ReportModel;
import com.norrenia.modulecommon.report.model.ReportType;
import com.norrenia.modulecommon.usercenter.model.Account;
import com.norrenia.modulecommon.util.CommonExtensionMethods;
import com.norrenia.thirdloginandshare.share.ShareContent;
import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;

public class CmsServiceProviderManager {

    /**
     * The avatar, the user name and the time all open the author's home page, using the
     * application context rather than the passed one.
     */
    public static void setHelperView(Context context, BaseViewHolder helper, ContentCmsEntry data, int position) {
        CircleImageView head_img = helper.getView(R.id.head_img);
        TextView text_certification = helper.getView(R.id.text_certification);
        head_img.setOnClickListener(v -> {
            IntentUtil.gotoPersonHomeAct(CoreApp.getAppInstance(), data.getAuthor_id());
        });
        helper.setOnClickListener(R.id.replay_user_name, v -> {
            IntentUtil.gotoPersonHomeAct(CoreApp.getAppInstance(), data.getAuthor_id());
        });
        helper.setOnClickListener(R.id.common_time, v -> {
            IntentUtil.gotoPersonHomeAct(CoreApp.getAppInstance(), data.getAuthor_id());
        });
        // Only verifications of type organization turn on the avatar badge and fill the
        // certification text. With several matches, the last one's remark is what remains.
        if (CommonExtensionMethods.isValid(data.getAuthorVerifications())) {
            for (AuthorVerificationsBean authorVerificationsBean : data.getAuthorVerifications()) {
                if ("organization".equals(authorVerificationsBean.getType())) {
                    head_img.setShowCertification(true);
                    text_certification.setText(authorVerificationsBean.getRemark());
                }
            }
        }

        TextView textView = helper.getView(R.id.follow);
        Account user = AppUserManager.getInstance().getUser();
        // The follow button is hidden when the logged-in user is the author. When no one is logged
        // in, or there is no user object, the button is shown.
        if (user != null && user.getUser() != null && data.getAuthor_id() == user.getUser().getId()) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
        // The initial state comes from the follow cache through setAttendView, which may rewrite
        // the entry's attend flag.
        setAttendView(textView, data);
        textView.setOnClickListener(v -> {

            // checkLogin gates the request; when it returns false nothing is sent.
            if (AppUserManager.getInstance().checkLogin(context)) {
                // The request gets 1 when the author is currently followed and 0 when not. This is
                // read from the attend flag that setAttendView has just synced with the cache.
                int attent_type = data.isAttend() ? 1 : 0;
                new NewsDetailHelper(context).setNewAttentionUser(data.getAuthor_id(), attent_type, new DataRequest.DataCallback() {
                    @Override
                    public void onSuccess(boolean isAdd, Object object) {
                        // Only a true result flips the flag. The cache, the button and both change
                        // notifications then read the flipped value, so the flip has to come
                        // first.
                        if (((Boolean) object)) {
                            data.setAttend(!data.isAttend());
                            FollowCacheManager.cacheFollowSingle(data.isAttend(), data.getAuthor_id());
                            setAttendView(textView, data);
                            RxBus.getInstance().post(new Intent("com.ds.app.util.IntentConstants_UPDTA_ATTEION"));
                            RXBusUtil.sendConcernChangeMessage(data.isAttend(), 1);
                        }
                    }

                    @Override
                    public void onFail(ApiException exception) {

                    }
                });

            }
        });
        TextView item_collect = helper.getView(R.id.item_collect);
        setCollectView(item_collect, data);
        item_collect.setOnClickListener(v -> {
            // The request asks for the opposite of the current collect state. The local flag flips
            // and the button repaints only once the request succeeds.
            CmsApi.getInstance().cmsCollect(data.getId(), !data.isCollect()).compose(Transformer.switchSchedulers()).subscribe(new CommonObserver<String>() {
                @Override
                protected void onSuccess(String s) {
                    data.setCollect(!data.isCollect());
                    setCollectView(item_collect, data);
                }
            });
        });
        TextView comnity_item_praise = helper.getView(R.id.comnity_item_praise);
        // Attitude 1 means liked, and the icon goes on the left. The count text comes from
        // formatCountAndDefault with a default label.
        dianZanViewStatus(comnity_item_praise, data.getAttitude(), true);
        comnity_item_praise.setText(CommonExtensionMethods.formatCountAndDefault(data.getLike_count(), "点赞"));
        comnity_item_praise.setOnClickListener(v -> {
            // A liked entry sends a cancel and an unliked one sends a like. On success, attitude
            // and count move together: liked with 12 becomes 0 with 11. The view then repaints
            // from the new values.
            if (data.getAttitude() == 1) {
                CmsApi.getInstance().cmsContentLikeCancel(data.getId()).compose(Transformer.switchSchedulers()).subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        data.setAttitude(0);
                        data.setLike_count(data.getLike_count() - 1);
                        dianZanViewStatus(comnity_item_praise, data.getAttitude(), true);
                        comnity_item_praise.setText(CommonExtensionMethods.formatCountAndDefault(data.getLike_count(), "点赞"));
                    }
                });
            } else {
                CmsApi.getInstance().cmsContentLike(data.getId()).compose(Transformer.switchSchedulers()).subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        data.setAttitude(1);
                        data.setLike_count(data.getLike_count() + 1);
                        dianZanViewStatus(comnity_item_praise, data.getAttitude(), true);
                        comnity_item_praise.setText(CommonExtensionMethods.formatCountAndDefault(data.getLike_count(), "点赞"));
                    }
                });
            }

        });
        TextView item_share = helper.getView(R.id.item_share);
        item_share.setOnClickListener(v -> {
            // The report model and the share payload are rebuilt on each tap from the entry's
            // current fields. The popup opens in share mode, anchored to the tapped view, with its
            // delete action hidden.
            ReportModel reportModel = new ReportModel(ReportType.cms_content, data.getId(), data.getTitle());
            BlackNumSharePopupWindow mPopupWindow = new BlackNumSharePopupWindow(context, true, data.getTitle(), data.getThumb(), data.getPublish_time(), data.getId(), reportModel, getShareContent(context, data), null);
            mPopupWindow.showShareLayout();
            mPopupWindow.setDeleteVisible(false);
            mPopupWindow.show(v);
        });

    }

    /**
     * The follow cache, not the entry, decides the button. The entry's attend flag is overwritten
     * to match; an author missing from the cache is first cached with the entry's own attend flag.
     */
    public static void setAttendView(TextView textView, ContentCmsEntry data) {
        // Followed authors get the gray text and background with the followed label; others get
        // white text on the red background.
        if (FollowCacheManager.isContain(data.getAuthor_id())) {
            if (FollowCacheManager.getFollowed(data.getAuthor_id())) {
                textView.setText("已关注");
                textView.setTextColor(Color.parseColor("#B2B2B2"));
                textView.setBackgroundResource(R.drawable.bg_gray_ratangle_shape);
                data.setAttend(true);
            } else {
                textView.setText("关注");
                textView.setTextColor(Color.parseColor("#ffffff"));
                textView.setBackgroundResource(R.drawable.bg_red_retacngle_shape);
                data.setAttend(false);
            }
        } else {
            // The entry's own attend flag seeds the cache, and the method then calls itself to
            // paint from the cache.
            FollowCacheManager.cacheFollowSingle(data.isAttend(), data.getAuthor_id());
            setAttendView(textView, data);
        }
    }

    public static void setCollectView(TextView item_collect, ContentCmsEntry data) {
        // Only the start drawable and the text change; passing 0 for the other slots leaves them
        // empty.
        if (data.isCollect()) {
            item_collect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_collected, 0, 0, 0);
            item_collect.setText("已收藏");
        } else {
            item_collect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_collect, 0, 0, 0);
            item_collect.setText("收藏");
        }
    }

    /**
     * 为TextView点赞状态
     *
     * @param status 点赞状态
     */
    public static void dianZanViewStatus(TextView view, int status, boolean left) {

        // left picks the drawable slot: true puts the icon at the start, false at the end. Status
        // 1 uses the completed icon tinted purple, with purple text. Any other status uses the
        // plain icon and the color_66000000 text color.
        if (status == 1) {
            Drawable drawable = UtilHelp.tintDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.ic_dianzan_complete),
                    ColorStateList.valueOf(ContextCompat.getColor(view.getContext(), R.color.public_purple_bkg)));
            view.setCompoundDrawablesWithIntrinsicBounds(left ? drawable : null, null, left ? null : drawable, null);
            view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.public_purple_bkg));
        } else {
            view.setCompoundDrawablesWithIntrinsicBounds(left ? R.drawable.ic_dianzan : 0, 0, left ? 0 : R.drawable.ic_dianzan, 0);
            view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.color_66000000));
        }

    }


    /**
     * A null entry yields a new ShareContent with none of the fields below set.
     */
    public static ShareContent getShareContent(Context context, ContentCmsEntry contentCmsEntry) {
        ShareContent shareContent = new ShareContent();
        if (contentCmsEntry == null) {
            return shareContent;
        }
        shareContent.title = contentCmsEntry.getTitle();
        // The description is chosen in order: share remark, then summary, then the app's
        // share_content string.
        if (!TextUtils.isEmpty(contentCmsEntry.getShare_remark())) {
            shareContent.disc = contentCmsEntry.getShare_remark();
        } else {
            if (TextUtils.isEmpty(contentCmsEntry.getSummary())) {
                shareContent.disc = context.getResources().getString(R.string.share_content);
            } else {
                shareContent.disc = contentCmsEntry.getSummary();
            }
        }
        shareContent.setId(contentCmsEntry.getId());
        shareContent.setReqType(1);
        // The LIANGSHAN, LUXIAN and QIANNAN flavors share a locally saved drawable as the
        // thumbnail. Other flavors use the first thumbnail URL and leave thumb unset when the list
        // is null or empty.
        if (AppBuildManager.getInstance().getBuildApk() == BuildApk.LIANGSHAN || AppBuildManager.getInstance().getBuildApk() == BuildApk.LUXIAN || AppBuildManager.getInstance().getBuildApk() == BuildApk.QIANNAN) {
            shareContent.thumb = FileUtil.saveDrawableToLocal(context);
        } else {
            if (contentCmsEntry.getThumbnail_urls() != null && !contentCmsEntry.getThumbnail_urls().isEmpty()) {
                shareContent.thumb = contentCmsEntry.getThumbnail_urls().get(0);
            }
        }
        shareContent.type = ShareContent.UrlType.WebPage;
        // A URL that is not already set is built by appending the id to the content share base, so
        // id 42 gives the base followed by 42.
        if (TextUtils.isEmpty(shareContent.url)) {
            shareContent.url = AppApiManager.getInstance().getContentShareUrl() + shareContent.getId();
        }
        return shareContent;
    }

}
