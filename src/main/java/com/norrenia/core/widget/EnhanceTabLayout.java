/*
 * Wraps a material TabLayout, created in code and stretched to full width, inside a FrameLayout.
 * The wrapper forwards nothing itself, so callers configure tabs through getTabLayout.
 */
package com.norrenia.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.material.tabs.TabLayout;

/** Tab bar: a FrameLayout holding a material TabLayout. */
public class EnhanceTabLayout extends FrameLayout {
    private final TabLayout tabLayout;

    public EnhanceTabLayout(Context context) {
        this(context, null);
    }

    public EnhanceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabLayout = new TabLayout(context);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Returns the same instance for the view's whole lifetime, because the field is final.
     */
    public TabLayout getTabLayout() {
        return tabLayout;
    }
}
