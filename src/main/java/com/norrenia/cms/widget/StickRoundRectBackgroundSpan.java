package com.norrenia.cms.widget;

import android.content.Context;
import android.graphics.Paint;

import com.norrenia.core.widget.RoundRectBackgroundSpan;

/** Draws its text in white on a rounded rectangle of the given colour (the "置顶" label). */
public class StickRoundRectBackgroundSpan extends RoundRectBackgroundSpan {

    public StickRoundRectBackgroundSpan(Context context, int color) {
        super(context, color);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return (int) (paint.measureText(text, start, end) + padding * 3);
    }
}
