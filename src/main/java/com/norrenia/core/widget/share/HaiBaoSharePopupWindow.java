/*
 * Builds a full-screen popup with a white poster card (picture, title, date, content link) over a
 * dimmed background, and a row of four buttons below it. show() creates every view and stores the
 * card in poster and the window in popupWindow. Each button dismisses that window before running
 * its action, so saving and sharing only work after show has run. Saving renders the card through
 * ImageUtil when the context is an Activity. Sharing saves first, then sends the saved file's path
 * as the thumb of an image-type ShareContent that also carries the title, id and content link.
 */
package com.norrenia.core.widget.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.norrenia.core.common_components.img.ImageManager;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.utils.ImageUtil;
import com.norrenia.thirdloginandshare.share.ShareContent;
import com.norrenia.thirdloginandshare.share.ShareFactory;
import com.norrenia.thirdloginandshare.share.SharePlatform;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Poster share: a card with the title, picture, date and link of the content; it is saved as an
 * image and shared as one.
 */
public class HaiBaoSharePopupWindow {
    private final Context context;
    private final String title;
    private final String thumb;
    private final long time;
    private final long cmsId;
    private final boolean isCommunity;
    private PopupWindow popupWindow;
    private View poster;

    public HaiBaoSharePopupWindow(Context context, String title, String thumb, long time, long cmsId) {
        this(context, title, thumb, time, cmsId, false);
    }

    public HaiBaoSharePopupWindow(Context context, String title, String thumb, long time, long cmsId, boolean isCommunity) {
        this.context = context;
        this.title = title;
        this.thumb = thumb;
        this.time = time;
        this.cmsId = cmsId;
        this.isCommunity = isCommunity;
    }

    /** Link printed on the poster. */
    public String getContentUrl() {
        // Topics and CMS contents use different path segments; for example, cmsId 42 with
        // isCommunity false gives the base mobile web URL followed by "/cms/content/42".
        return AppApiManager.getInstance().getBaseMobileWebUrl() + (isCommunity ? "/community/topic/" : "/cms/content/") + cmsId;
    }

    public void show(View anchor) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // ARGB colour: black at alpha 0xCC (204 of 255), so the screen behind shows through dimly
        // around the card.
        root.setBackgroundColor(0xCC000000);
        root.setGravity(Gravity.CENTER);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(Color.WHITE);
        card.setPadding(30, 30, 30, 30);
        ImageView picture = new ImageView(context);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // With a null or empty thumb nothing is loaded, but the picture still takes its fixed
        // height below and stays blank.
        if (!TextUtils.isEmpty(thumb)) {
            ImageManager.getImageLoader().loadImage(picture, thumb);
        }
        // The height of 400 is in pixels, not dp, so the picture's size on screen varies with
        // display density.
        card.addView(picture, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
        card.addView(text(title, 18));
        // time is in milliseconds since the epoch and is printed in the device's default time
        // zone; 0 prints as 1970-01-01 in zones at or east of UTC.
        card.addView(text(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time)), 12));
        card.addView(text(getContentUrl(), 12));
        // Only the card is kept as the poster, so a saved or shared image leaves out the dim
        // background and the buttons.
        poster = card;
        root.addView(card, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(button("分享给微信好友", () -> share(SharePlatform.Wechat)), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(button("分享到朋友圈", () -> share(SharePlatform.Wechat_FRIENDS)), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(button("保存海报", this::save), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // A null action makes this button only dismiss the popup.
        buttons.addView(button("取消", null), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The window fills the screen and takes focus, so it receives key events while open.
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A view that is not yet attached has no window token and can't anchor the popup; in that
        // case an Activity context's decor view is used instead. Any other context still uses the
        // anchor.
        View window = anchor.getWindowToken() == null && context instanceof Activity
                ? ((Activity) context).getWindow().getDecorView() : anchor;
        popupWindow.showAtLocation(window, Gravity.CENTER, 0, 0);
    }

    private TextView text(String value, int sp) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextSize(sp);
        view.setTextColor(Color.BLACK);
        return view;
    }

    private TextView button(String label, Runnable action) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 30, 0, 30);
        // The buttons exist only after show() has assigned popupWindow, so it is set when a click
        // arrives; the popup is dismissed before the action runs.
        view.setOnClickListener(v -> {
            popupWindow.dismiss();
            if (action != null) {
                action.run();
            }
        });
        return view;
    }

    private String savePoster() {
        // The current time in milliseconds is passed with the card. A non-Activity context saves
        // nothing and yields null, which both save() and share() must accept.
        return context instanceof Activity ? ImageUtil.saveCustomViewBitmap((Activity) context, poster, System.currentTimeMillis()) : null;
    }

    private void save() {
        String path = savePoster();
        // A null path is treated as a failed save.
        Toast.makeText(context, path != null ? "海报已保存" : "海报保存失败", Toast.LENGTH_SHORT).show();
    }

    private void share(SharePlatform platform) {
        ShareContent content = new ShareContent();
        content.type = ShareContent.UrlType.Image;
        content.setTitle(title);
        content.setId(cmsId);
        // The thumb is whatever savePoster returned; when saving fails it is null and the share
        // still goes ahead.
        content.setThumb(savePoster());
        content.setUrl(getContentUrl());
        ShareFactory.createShare(context, platform).share(content);
    }
}
