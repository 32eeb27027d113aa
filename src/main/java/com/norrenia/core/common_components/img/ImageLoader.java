/*
 * Loading contract: from a URL or path, optionally center-cropped or sized by ImageOptions.
 */
package com.norrenia.core.common_components.img;

import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(ImageView view, String urlOrPath);

    void loadImage(ImageView view, String urlOrPath, boolean centerCrop);

    void loadImage(ImageView view, String urlOrPath, ImageOptions options);
}
