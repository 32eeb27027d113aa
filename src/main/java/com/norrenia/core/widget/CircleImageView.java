/*
 * Clips the image to the largest circle centred in the view on every draw. When the flag is set,
 * it then paints a filled blue dot near the bottom-right corner, outside the clip.
 */
package com.norrenia.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** ImageView drawn as a circle, with an optional "verified organisation" mark at the bottom right. */
public class CircleImageView extends AppCompatImageView {
    private final Path clip = new Path();
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showCertification;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        badgePaint.setColor(Color.parseColor("#1E88E5"));
    }

    public void setShowCertification(boolean show) {
        showCertification = show;
        invalidate();
    }

    public boolean isShowCertification() {
        return showCertification;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius comes from the shorter side, so a 100x60 view draws a circle of radius 30 at
        // its centre.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, r, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        // Restoring before the badge keeps the dot out of the circular clip.
        canvas.restore();
        if (showCertification) {
            // The dot has a quarter of the radius and sits that far in from the right and bottom
            // edges: in a 100x100 view it is centred at (87.5, 87.5) with radius 12.5.
            canvas.drawCircle(getWidth() - r / 4f, getHeight() - r / 4f, r / 4f, badgePaint);
        }
    }
}
