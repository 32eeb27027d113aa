/*
 * Immutable holder of an optional target Size, made through its Builder; ImageManager reads the
 * size to override Glide's decode dimensions.
 */
package com.norrenia.core.common_components.img;

import android.util.Size;

/** Target size of a loaded image. */
public class ImageOptions {
    private final Size size;

    private ImageOptions(Size size) {
        this.size = size;
    }

    public Size getSize() {
        return size;
    }

    public static class Builder {
        private Size size;

        public Builder() {
        }

        public Builder setSize(Size size) {
            this.size = size;
            return this;
        }

        /**
         * Building without setSize gives a null size, which means no override.
         */
        public ImageOptions build() {
            return new ImageOptions(size);
        }
    }
}
