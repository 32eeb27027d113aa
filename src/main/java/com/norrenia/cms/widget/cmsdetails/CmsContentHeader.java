/*
 * A top bar with a back button and the content's column name centred in the remaining width.
 * setBodyString stores the body page address and getBodyString returns it; this view does nothing
 * else with it.
 */
package com.norrenia.cms.widget.cmsdetails;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleObserver;

import com.norrenia.cms.R;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;

/** Top bar of the detail page: back, and the column of the content. */
public class CmsContentHeader extends LinearLayout implements LifecycleObserver {
    private final TextView title;
    private String bodyUrl;

    public CmsContentHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Side of the square back button, 44dp in pixels.
        int size = (int) (44 * getResources().getDisplayMetrics().density);
        ImageView back = new ImageView(context);
        back.setImageResource(R.drawable.cms_video_back);
        back.setBackgroundColor(Color.GRAY);
        back.setOnClickListener(v -> {
            // Back works only when the view's context is an Activity; otherwise the tap does
            // nothing.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
        addView(back, size, size);
        title = new TextView(context);
        title.setTextColor(Color.BLACK);
        title.setTextSize(17);
        title.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 gives the title all the width the button leaves free.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setContentEntry(ContentCmsInfoEntry entry) {
        title.setText(entry.getColumn_name());
    }

    /** The address of the body page once it has loaded. */
    public void setBodyString(String url) {
        bodyUrl = url;
    }

    public String getBodyString() {
        return bodyUrl;
    }
}
