/*
 * Data-binding adapter that maps a boolean to view visibility.
 */
package com.norrenia.core.common_components.bindadapter.view;

import android.view.View;

import androidx.databinding.BindingAdapter;

public class ViewAdapter {

    @BindingAdapter("isVisible")
    public static void isVisible(View view, boolean visible) {
        // False gives GONE, so the view also gives up its layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
