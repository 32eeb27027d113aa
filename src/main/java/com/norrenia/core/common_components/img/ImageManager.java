/*
 * Hands out a single shared Glide-based ImageLoader. Each of its three overloads starts a Glide
 * request from the view's context and returns silently for a null view; the overloads differ only
 * in whether they add a center-crop transform or a fixed target size.
 */
package com.norrenia.core.common_components.img;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

/** Loads remote or local images into ImageViews with Glide. */
public class ImageManager {
    /**
     * Created once with the class and shared by all callers, since it holds no per-request state.
     */
    private static final ImageLoader loader = new GlideImageLoader();

    public static ImageLoader getImageLoader() {
        return loader;
    }

    private static class GlideImageLoader implements ImageLoader {
        @Override
        public void loadImage(ImageView view, String urlOrPath) {
            if (view != null) {
                Glide.with(view.getContext()).load(urlOrPath).into(view);
            }
        }

        @Override
        public void loadImage(ImageView view, String urlOrPath, boolean centerCrop) {
            if (view == null) {
                return;
            }
            RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(view.getContext()).load(urlOrPath);
            if (centerCrop) {
                // Crops to fill the view's bounds; without it Glide applies no transform from this
                // call.
                request = request.apply(RequestOptions.centerCropTransform());
            }
            request.into(view);
        }

        @Override
        public void loadImage(ImageView view, String urlOrPath, ImageOptions options) {
            if (view == null) {
                return;
            }
            RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(view.getContext()).load(urlOrPath);
            // A null options or a null size leaves Glide's sizing as is. For example, a Size of
            // 200 by 100 makes Glide decode the image at 200 by 100 pixels whatever the view's
            // size.
            if (options != null && options.getSize() != null) {
                request = request.override(options.getSize().getWidth(), options.getSize().getHeight());
            }
            request.into(view);
        }
    }
}
