/*
 * Replaces its text range with a coloured rounded box holding white text. Radius and padding scale
 * with screen density, and the span leaves the line's font metrics unchanged.
 */
package com.norrenia.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/** Draws its text in white on a rounded rectangle of the given colour (labels such as "置顶"). */
public class RoundRectBackgroundSpan extends ReplacementSpan {
    private final int color;
    private final float radius;
    protected final float padding;

    public RoundRectBackgroundSpan(Context context, int color) {
        this.color = color;
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        padding = 4 * density;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Reserves three paddings although the box spans two, leaving one padding of gap after the
        // box: at density 2 with 40 px of text, 64 px is reserved and the box is 56 px wide.
        return Math.round(paint.measureText(text, start, end) + 3 * padding);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The paint is shared with the surrounding text, so its colour is restored after drawing.
        int oldColor = paint.getColor();
        float width = paint.measureText(text, start, end) + 2 * padding;
        paint.setColor(color);
        canvas.drawRoundRect(new RectF(x, top, x + width, bottom), radius, radius, paint);
        paint.setColor(Color.WHITE);
        // The text starts one padding in from the box's left edge, on the line's baseline y.
        canvas.drawText(text, start, end, x + padding, y, paint);
        paint.setColor(oldColor);
    }
}
