/*
 * Builds in code a centred failure message on a white background, with the whole view acting as
 * the retry button.
 */
package com.norrenia.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/** "Load failed, tap to retry" placeholder. */
public class CmsErrorView extends FrameLayout {
    public CmsErrorView(Context context) {
        super(context);
        TextView text = new TextView(context);
        text.setText("加载失败，点击重试");
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setBackgroundColor(Color.WHITE);
    }

    public void setRetryClickListener(View.OnClickListener listener) {
        // The listener goes on the container itself, so a tap anywhere on the view retries.
        setOnClickListener(listener);
    }
}
