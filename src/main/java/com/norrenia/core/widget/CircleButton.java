/*
 * Circular image button that adds no behaviour of its own to CircleImageView beyond its two
 * constructors.
 */
package com.norrenia.core.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Round image button (avatar). */
public class CircleButton extends CircleImageView {
    public CircleButton(Context context) {
        super(context);
    }

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
