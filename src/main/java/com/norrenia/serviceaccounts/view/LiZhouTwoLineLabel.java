/*
 * Vertical, centred pair of TextViews with a number on top and its title below, each set from a
 * string.
 */
package com.norrenia.serviceaccounts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A number over its title.
 */
public class LiZhouTwoLineLabel extends LinearLayout {
    private final TextView mNum;
    private final TextView mTitle;

    public LiZhouTwoLineLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        mNum = new TextView(context);
        // Size 16 sp for the number and 12 sp for the title.
        mNum.setTextSize(16);
        mTitle = new TextView(context);
        mTitle.setTextSize(12);
        // Added in this order, so the number sits above the title.
        addView(mNum);
        addView(mTitle);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setNum(String num) {
        mNum.setText(num);
    }
}
