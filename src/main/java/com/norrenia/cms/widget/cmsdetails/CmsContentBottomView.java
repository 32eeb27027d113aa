/*
 * A bar of three equal cells: comments, like with its count, and share. setContentEntry stores the
 * entry and reads the starting count from fieldsMap "like_count". toggleLike sends a like or a
 * cancel depending on liked, then takes both liked and the count from the server's reply. The host
 * supplies the comment cell's click. Share goes through the static share method, which
 * CmsCenterShareView also calls.
 */
package com.norrenia.cms.widget.cmsdetails;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norrenia.cms.api.CmsApi;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.widget.procamera.BlackNumSharePopupWindow;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;
import com.norrenia.modulecommon.report.model.ReportModel;
import com.norrenia.modulecommon.report.model.ReportType;
import com.norrenia.thirdloginandshare.share.ShareContent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Bottom bar of the detail page: comments, like (with its count) and share. */
public class CmsContentBottomView extends LinearLayout {
    private final TextView comment;
    private final TextView like;
    private final TextView share;
    /**
     * Null until setContentEntry runs; until then like and share taps do nothing.
     */
    private ContentCmsInfoEntry entry;
    /**
     * Starts false and changes only from a like or cancel reply.
     */
    private boolean liked;
    private long likeCount;

    public CmsContentBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        comment = item("评论");
        like = item("点赞");
        share = item("分享");
        like.setOnClickListener(v -> toggleLike());
        share.setOnClickListener(v -> {
            if (entry != null) {
                share(v, entry);
            }
        });
    }

    private TextView item(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        int h = (int) (44 * getResources().getDisplayMetrics().density);
        // Width 0 with weight 1 makes each of the three cells an equal third, 44dp high.
        addView(view, new LayoutParams(0, h, 1));
        return view;
    }

    public void setContentEntry(ContentCmsInfoEntry entry) {
        this.entry = entry;
        Object count = entry.getFieldsMap() == null ? null : entry.getFieldsMap().get("like_count");
        // A missing or non-number value counts as 0.
        likeCount = count instanceof Number ? ((Number) count).longValue() : 0;
        showLike();
    }

    public void setCommentClickListener(View.OnClickListener listener) {
        comment.setOnClickListener(listener);
    }

    private void showLike() {
        // Shows, for example, "点赞 12" before a like or "已赞 13" after one.
        like.setText((liked ? "已赞 " : "点赞 ") + likeCount);
    }

    private void toggleLike() {
        if (entry == null || !AppUserManager.getInstance().checkLogin(getContext())) {
            return;
        }
        (liked ? CmsApi.getInstance().cmsContentLikeCancel(entry.getId()) : CmsApi.getInstance().cmsContentLike(entry.getId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(text -> {
                    JsonObject json = JsonParser.parseString(text).getAsJsonObject();
                    // An "attitude" of 1 means liked and any other value means not liked; the
                    // count comes from the reply rather than being changed locally.
                    liked = json.get("attitude").getAsInt() == 1;
                    likeCount = json.get("like_count").getAsLong();
                    showLike();
                }, Throwable::printStackTrace);
    }

    /** Opens the share sheet for the content. */
    public static void share(View anchor, ContentCmsInfoEntry entry) {
        ShareContent content = new ShareContent();
        content.title = entry.getTitle();
        content.disc = entry.getSummary();
        content.thumb = entry.getImageThumb();
        content.setId(entry.getId());
        content.type = ShareContent.UrlType.WebPage;
        // The share link is the configured base address with the content id appended.
        content.url = AppApiManager.getInstance().getContentShareUrl() + entry.getId();
        ReportModel report = new ReportModel(ReportType.cms_content, entry.getId(), entry.getTitle());
        // The ReportModel ties the popup to this content's type, id and title.
        BlackNumSharePopupWindow window = new BlackNumSharePopupWindow(anchor.getContext(), report, content, null);
        window.showShareLayout();
        window.show(anchor);
    }
}
