/*
 * Fills the header of a service-account page from a ColumnResponse and an AnnouncementResponse.
 * The constructor finds each child view once, most of them inside the included header layout, and
 * the setters then only update those references. setData sets the name, a collapsible description,
 * the avatar and background images, the follow state and count, a dial button, a four-figure stats
 * panel and the search button. setAnnouncement rebuilds a ViewFlipper with one line per
 * announcement. The follow setters act on the follow image alone, and the height getters read the
 * current layout sizes, so both return 0 before the views have been laid out.
 */
package com.norrenia.serviceaccounts.view.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.norrenia.core.common_components.img.ImageManager;
import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.modulecommon.util.CommonExtensionMethods;
import com.norrenia.serviceaccounts.R;
import com.norrenia.serviceaccounts.manager.AnnouncementNavigationManager;
import com.norrenia.serviceaccounts.net.response.AnnouncementResponse;
import com.norrenia.serviceaccounts.net.response.ColumnResponse;
import com.norrenia.serviceaccounts.view.HotNewLabelView;
import com.norrenia.serviceaccounts.view.LiZhouTwoLineLabel;
import com.norrenia.core.widget.MyCollapseeView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class LiZhouServiceAccountTitleHolder implements BaseServiceAccountTitleHolder {


    /**
     * Taken from the root view and used to resolve strings, create the announcement TextViews and
     * start the dialer.
     */
    private final Context mContext;
    private final View mRoot;
    private TextView accountTextV;
    private TextView followCountTextV;
    private ImageView phoneImgV;
    private MyCollapseeView descCollapseeView;
    private LinearLayout announcementLayout;
    private ViewFlipper announcementFlipper;
    private LinearLayout messageLayout;
    private LiZhouTwoLineLabel messageOneLab;
    private LiZhouTwoLineLabel messageTwoLab;
    private LiZhouTwoLineLabel messageThreeLab;
    private LiZhouTwoLineLabel messageFourLab;
    private QMUIRoundButton searchBtn;
    private View backgroundView;
    private ImageView backgroundImgV;
    private QMUIRadiusImageView avatarImgV;
    private ImageView followImgV;
    LinearLayout contentTitleLayout;

    /**
     * findViewById returns null when the layout has no such view, so setOnChooseTypeListener
     * checks this field before using it.
     */
    HotNewLabelView hotNewLabelView;

    public LiZhouServiceAccountTitleHolder(View root) {
        this.mRoot = root;
        this.mContext = root.getContext();
        initViews(mRoot);
        ButterKnife.bind(this, root);
    }

    private void initViews(View view) {
        contentTitleLayout = view.findViewById(R.id.content_title_layout);
        hotNewLabelView = view.findViewById(R.id.hot_new_label_view);

        // The header views are looked up under the include_header view rather than the root. If
        // that include is absent, includeView is null and the lookups below throw.
        View includeView = view.findViewById(R.id.include_header);
        backgroundView = includeView.findViewById(R.id.view_background);
        backgroundImgV = includeView.findViewById(R.id.image_background);
        avatarImgV = includeView.findViewById(R.id.avatar_imgV);
        accountTextV = includeView.findViewById(R.id.account_textV);
        followCountTextV = includeView.findViewById(R.id.follow_count_textV);
        phoneImgV = includeView.findViewById(R.id.phone_imgV);
        followImgV = includeView.findViewById(R.id.follow_imgV);
        descCollapseeView = includeView.findViewById(R.id.desc_collapseeV);
        announcementLayout = includeView.findViewById(R.id.announcement_layout);
        announcementFlipper = includeView.findViewById(R.id.announcement_content);
        messageLayout = includeView.findViewById(R.id.message_layout);
        messageOneLab = includeView.findViewById(R.id.message_one_lab);
        messageTwoLab = includeView.findViewById(R.id.message_two_lab);
        messageThreeLab = includeView.findViewById(R.id.message_three_lab);
        messageFourLab = includeView.findViewById(R.id.message_four_lab);

        searchBtn = includeView.findViewById(R.id.search_btn);
    }

    @Override
    public void setData(ColumnResponse data) {
        // A null column returns early and leaves every view showing whatever it showed before.
        if (data == null) return;

        accountTextV.setText(data.getName());
        descCollapseeView.setCollapsedLines(2);
        descCollapseeView.setCollapsedText("收起");
        descCollapseeView.setExpandedText("展开");
        descCollapseeView.setText(data.getDescription());
        // An empty or null description uses GONE, so the collapsible view takes no space at all.
        if (TextUtils.isEmpty(data.getDescription())) {
            descCollapseeView.setVisibility(View.GONE);
        } else {
            descCollapseeView.setVisibility(View.VISIBLE);
        }

        ImageManager.getImageLoader().loadImage(avatarImgV, data.getColumnIconUrl());
        // The background and its mask are set only when a URL is present. Otherwise a background
        // from an earlier call stays in place.
        if (!TextUtils.isEmpty(data.getBgIconUrl())) {
            ImageManager.getImageLoader().loadImage(backgroundImgV, data.getBgIconUrl());
            backgroundView.setBackgroundResource(R.drawable.serviceaccount_mask_bg);
        }

        followImgV.setSelected(data.isFollow());
        // The count passes through formatCount here, while updateFollowCount shows the raw number,
        // so the text format can change after an update.
        followCountTextV.setText(mContext.getString(R.string.label_circle_follow_count, CommonExtensionMethods.formatCount(data.getFollowCount())));
        // INVISIBLE keeps the icon's space in the layout. A click listener attached by an earlier
        // call stays on the view, but an invisible view receives no touches.
        if (TextUtils.isEmpty(data.getPhone())) {
            phoneImgV.setVisibility(View.INVISIBLE);
        } else {
            phoneImgV.setVisibility(View.VISIBLE);
            phoneImgV.setOnClickListener(v -> callPhone(data.getPhone()));
        }

        // Only template types 1 and 2 show the stats panel. For example, type 1 uses the wenzheng
        // titles for the first and third labels and type 2 uses the publish and reply titles,
        // while the second label (raw follow count) and the fourth label (office count) are the
        // same for both types.
        int templeteType = data.getTempleteType();
        if (templeteType != 1 && templeteType != 2) {
            messageLayout.setVisibility(View.GONE);

        } else {
            messageLayout.setVisibility(View.VISIBLE);

            int titleId = templeteType == 1 ? R.string.label_people_wenzheng_title : R.string.label_people_publish_title;
            String title = mContext.getString(titleId);
            messageOneLab.setTitle(title);
            messageOneLab.setNum(String.valueOf(data.getArticleCount()));

            messageTwoLab.setTitle(mContext.getString(R.string.label_people_publish_follow_title));
            messageTwoLab.setNum(String.valueOf(data.getFollowCount()));

            titleId = templeteType == 1 ? R.string.label_people_wenzheng_reply_title : R.string.label_people_reply_title;
            title = mContext.getString(titleId);
            messageThreeLab.setTitle(title);
            messageThreeLab.setNum(String.valueOf(data.getReplyCount()));

            titleId = R.string.label_officer_reply_title;
            title = mContext.getString(titleId);
            messageFourLab.setTitle(title);
            messageFourLab.setNum(String.valueOf(data.getOfficeCount()));
        }


        // The search screen is opened with this column's id, read from the data passed to the most
        // recent setData call.
        searchBtn.setOnClickListener(v -> {
            RouteCenter.searchRouter().goSearchActivity(mContext, data.getId());
        });
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call. The
     * phone string is appended after the tel: scheme unchanged.
     */
    private void callPhone(String phone) {
        Uri uri = Uri.parse("tel:" + phone);
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(uri);
        mContext.startActivity(intent);
    }

    /**
     * Clears the old announcement views and stops automatic flipping. Both branches of
     * setAnnouncement call this, so announcements from a previous call never stay on screen.
     */
    private void stopFlipper() {
        announcementFlipper.removeAllViews();
        announcementFlipper.clearAnimation();
        announcementFlipper.setAutoStart(false);
        announcementFlipper.stopFlipping();
    }

    @Override
    public void setAnnouncement(AnnouncementResponse data) {
        // A null response, a null list or an empty list hides the whole announcement row.
        if (data == null || data.getData() == null || data.getData().isEmpty()) {
            announcementLayout.setVisibility(View.GONE);
            stopFlipper();
            return;
        }
        announcementLayout.setVisibility(View.VISIBLE);
        stopFlipper();
        // Each announcement becomes one single-line TextView at 12sp, cut off with an ellipsis at
        // the end. Tapping it navigates using that item.
        for (AnnouncementResponse.Announcement item : data.getData()) {
            TextView textView = new TextView(mContext);
            textView.setText(item.getTitle());
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(12);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setOnClickListener(v -> AnnouncementNavigationManager.navigation(announcementFlipper.getContext(), item));
            announcementFlipper.addView(textView);
        }
        // With a single child the flipper has nothing to cycle through, so that line stays still.
        announcementFlipper.startFlipping();
    }

    @Override
    public void updateFollow(boolean isFollow) {
        followImgV.setSelected(isFollow);
    }

    @Override
    public void updateFollowCount(long count) {
        // The count is shown unformatted. For example, 12345 displays as "12345", whereas setData
        // shows whatever formatCount returns for it.
        followCountTextV.setText(mContext.getString(R.string.label_circle_follow_count, String.valueOf(count)));
    }

    @Override
    public void setOnFollowClickListener(View.OnClickListener clickListener) {
        followImgV.setOnClickListener(clickListener);
    }

    @Override
    public void setOnChooseTypeListener(HotNewLabelView.OnChooseTypeListener chooseTypeListener) {
        if (hotNewLabelView != null) {
            hotNewLabelView.setChooseTypeListener(chooseTypeListener);
        }
    }

    @Override
    public int getHeight() {
        return mRoot.getHeight();
    }

    @Override
    public int getContentTitleHeight() {
        return contentTitleLayout.getHeight();
    }
}
