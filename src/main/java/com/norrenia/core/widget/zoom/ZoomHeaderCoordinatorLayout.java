package com.norrenia.core.widget.zoom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/** Container of the user home header; nothing calls a zoom member, so it is a plain CoordinatorLayout. */
public class ZoomHeaderCoordinatorLayout extends CoordinatorLayout {
    public ZoomHeaderCoordinatorLayout(Context context) {
        super(context);
    }

    public ZoomHeaderCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
