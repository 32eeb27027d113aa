package com.norrenia.cms.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/** Draws its text in white on a rounded rectangle of the given colour (the "置顶" label). */
public class StickRoundRectBackgroundSpan extends ReplacementSpan {
    private final int color;
    private final float radius;
    private final float padding;

    public StickRoundRectBackgroundSpan(Context context, int color) {
        this.color = color;
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        padding = 4 * density;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return (int) (paint.measureText(text, start, end) + padding * 3);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int old = paint.getColor();
        float width = paint.measureText(text, start, end) + padding * 2;
        paint.setColor(color);
        canvas.drawRoundRect(new RectF(x, top, x + width, bottom), radius, radius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(text, start, end, x + padding, y, paint);
        paint.setColor(old);
    }
}
