/*
 * Builds in code a bottom popup of four text rows for a long-pressed web image. Each row first
 * dismisses the popup, then runs its action. Saving copies the Glide download into the app's
 * external pictures folder on a worker thread and shows the result in a toast on the UI thread.
 * The two share rows notify the listener and pass an image ShareContent to the share object that
 * ShareFactory creates for the platform. The cancel row only closes the popup.
 */
package com.norrenia.core.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.norrenia.thirdloginandshare.share.ShareContent;
import com.norrenia.thirdloginandshare.share.ShareFactory;
import com.norrenia.thirdloginandshare.share.SharePlatform;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Popup for a long-pressed web image: save it, or share it to a platform (reported to the listener). */
public class WebLongPressPop {

    public interface OnSharePlatformListener {
        void onSharePlatform(SharePlatform platform);
    }

    private final Activity activity;
    private final OnSharePlatformListener listener;
    /**
     * Set on every show. The row click handlers read it when tapped, so they dismiss the popup
     * from the latest show.
     */
    private PopupWindow popupWindow;

    public WebLongPressPop(Activity activity, OnSharePlatformListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void show(View anchor, String imageUrl) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        addItem(root, "保存图片", () -> saveImage(imageUrl));
        addItem(root, "分享给微信好友", () -> share(SharePlatform.Wechat, imageUrl));
        addItem(root, "分享到朋友圈", () -> share(SharePlatform.Wechat_FRIENDS, imageUrl));
        addItem(root, "取消", () -> {
        });
        // The popup is focusable, so it takes key and touch focus; together with the background
        // set next, back and outside taps close it.
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private void addItem(LinearLayout root, String text, Runnable action) {
        TextView item = new TextView(activity);
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        // The padding is in raw pixels, not scaled by density.
        item.setPadding(0, 36, 0, 36);
        item.setOnClickListener(v -> {
            popupWindow.dismiss();
            action.run();
        });
        root.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void share(SharePlatform platform, String imageUrl) {
        // The listener is told before the share starts, so it sees the platform even if sharing
        // then fails.
        listener.onSharePlatform(platform);
        ShareContent content = new ShareContent();
        content.type = ShareContent.UrlType.Image;
        // The image URL serves as both the thumbnail and the shared link.
        content.setThumb(imageUrl);
        content.setUrl(imageUrl);
        ShareFactory.createShare(activity, platform).share(content);
    }

    /** Downloads the picture with Glide and copies it into the app's pictures folder. */
    private void saveImage(String imageUrl) {
        // Runs off the main thread because submit().get() blocks until Glide has the file.
        new Thread(() -> {
            String message;
            try {
                File cached = Glide.with(activity).downloadOnly().load(imageUrl).submit().get();
                File dir = activity.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
                // The millisecond timestamp keeps file names distinct between saves.
                File target = new File(dir, "web_" + System.currentTimeMillis() + ".jpg");
                try (InputStream in = new FileInputStream(cached); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end of the stream, which ends the copy. Each chunk is
                    // written with its actual length.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                message = "图片已保存到" + target.getAbsolutePath();
            } catch (Exception e) {
                // Any failure, whether in the download or the copy, ends in the same failure
                // toast.
                message = "保存失败";
            }
            // Copied into a local variable because the lambda needs an effectively final value.
            String text = message;
            // The toast is posted to the UI thread because this code runs on the worker thread.
            activity.runOnUiThread(() -> Toast.makeText(activity, text, Toast.LENGTH_SHORT).show());
        }).start();
    }
}
