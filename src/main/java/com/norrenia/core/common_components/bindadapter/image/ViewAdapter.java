/*
 * Data-binding adapter that loads an image URL into an ImageView with Glide, using optional
 * placeholder and error resources and an optional circle crop.
 */
package com.norrenia.core.common_components.bindadapter.image;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ViewAdapter {

    /** Loads the URL; placeholder/error resources apply when non-zero, circle crops it. */
    @BindingAdapter(value = {"url", "placeholderRes", "errorRes", "circle"}, requireAll = false)
    public static void setImageUri(ImageView view, String url, int placeholderRes, int errorRes, boolean circle) {
        // With requireAll false, missing attributes arrive as 0, false or null. An empty URL shows
        // the placeholder if there is one; otherwise the view keeps whatever image it already had.
        if (TextUtils.isEmpty(url)) {
            if (placeholderRes != 0) {
                view.setImageResource(placeholderRes);
            }
            return;
        }
        RequestOptions options = new RequestOptions();
        if (placeholderRes != 0) {
            options = options.placeholder(placeholderRes);
        }
        if (errorRes != 0) {
            options = options.error(errorRes);
        }
        if (circle) {
            options = options.circleCrop();
        }
        Glide.with(view.getContext()).load(url).apply(options).into(view);
    }
}
