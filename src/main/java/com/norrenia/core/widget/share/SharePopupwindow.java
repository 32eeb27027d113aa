/*
 * Builds a bottom popup with one row of five platform cells, a report cell and a cancel button.
 * Four parallel arrays describe the platforms, and position i in each gives one cell's id, icon,
 * label and platform. Clicking any cell, report included, dismisses the popup and hands the
 * clicked view to the listener. The listener can map a platform cell back to its platform through
 * getSharePlatform, which matches on the view id. The report cell's id is not in IDS, so
 * getSharePlatform throws for it, and a listener has to tell it apart by id first.
 */
package com.norrenia.core.widget.share;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norrenia.core.R;
import com.norrenia.thirdloginandshare.share.SharePlatform;

/** Bottom share popup: platform buttons (clicks go to the listener) and an optional report button. */
public class SharePopupwindow {

    public interface OnShareClickListener {
        void onShareClick(View v);
    }

    /**
     * These four arrays must stay the same length and in the same order; a new platform needs an
     * entry in each, at the same index.
     */
    private static final int[] IDS = {R.id.share_wx, R.id.share_wxfriends, R.id.share_qq, R.id.share_qq_zone, R.id.share_wb};
    private static final int[] ICONS = {R.drawable.icon_service_wx, R.drawable.icon_service_friends, R.drawable.icon_service_qq,
            R.drawable.icon_service_qqfriends, R.drawable.icon_service_wb};
    private static final String[] TEXTS = {"微信好友", "朋友圈", "QQ好友", "QQ空间", "新浪微博"};
    private static final SharePlatform[] PLATFORMS = {SharePlatform.Wechat, SharePlatform.Wechat_FRIENDS, SharePlatform.QQ,
            SharePlatform.QQ_ZONE, SharePlatform.WeiBo};

    private final Context context;
    private final PopupWindow popupWindow;
    private final View reportView;
    private OnShareClickListener onShareClickListener;

    public SharePopupwindow(Context context) {
        this.context = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < IDS.length; i++) {
            // A width of 0 with weight 1 gives all five cells an equal share of the row.
            row.addView(cell(IDS[i], ICONS[i], TEXTS[i]), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
        // The report cell is built like a platform cell, so its clicks reach the same listener. It
        // is visible until setReportViewVisible(false) is called.
        reportView = cell(R.id.text_report, R.drawable.icon_report, "举报");
        root.addView(reportView);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(0, 36, 0, 36);
        // Cancel only dismisses; the listener is not told.
        cancel.setOnClickListener(v -> dismiss());
        root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Full width and only as tall as its content; focusable, so it takes key events while
        // open.
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private View cell(int id, int icon, String text) {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 24, 0, 24);
        cell.setId(id);
        ImageView image = new ImageView(context);
        image.setImageResource(icon);
        TextView label = new TextView(context);
        label.setText(text);
        cell.addView(image);
        cell.addView(label);
        // The popup is dismissed before the listener runs; with no listener set, a click only
        // dismisses.
        cell.setOnClickListener(v -> {
            dismiss();
            if (onShareClickListener != null) {
                onShareClickListener.onShareClick(v);
            }
        });
        return cell;
    }

    public void setReportViewVisible(boolean visible) {
        // GONE, unlike INVISIBLE, also frees the space the report row took.
        reportView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnShareClickListener(OnShareClickListener listener) {
        this.onShareClickListener = listener;
    }

    /** The platform of a clicked platform button; other views throw IllegalArgumentException. */
    public SharePlatform getSharePlatform(View clicked) {
        // Linear search over IDS; for example, a view with id share_qq matches index 2 and returns
        // SharePlatform.QQ.
        for (int i = 0; i < IDS.length; i++) {
            if (IDS[i] == clicked.getId()) {
                return PLATFORMS[i];
            }
        }
        throw new IllegalArgumentException("not a share button: " + clicked.getId());
    }

    public void show(View anchor) {
        // The anchor only supplies the window; the popup sits at the bottom with no offset.
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
