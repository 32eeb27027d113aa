/*
 * Text view that paints a translucent bar behind its text, filled from the left by width times
 * percent over 100. setProgressText clamps the percent, writes it into the text and redraws.
 */
package com.norrenia.core.common_components.uploadfile.processWnd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/** Upload progress: a text with the percentage over a bar filled to that percentage. */
public class ProgressView extends AppCompatTextView {
    private final Paint paint = new Paint();
    private int percent;
    private int state;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        paint.setColor(Color.parseColor("#554A90E2"));
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    public int getState() {
        return state;
    }

    public void setProgressText(String text, int percent) {
        // Clamps to 0 through 100: 150 becomes 100 and -5 becomes 0. Calling it with "Uploading"
        // and 42 shows "Uploading 42%".
        this.percent = Math.max(0, Math.min(100, percent));
        setText(text + " " + this.percent + "%");
        invalidate();
    }

    public int getPercent() {
        return percent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bar is drawn before super.onDraw so the text sits on top of it; at a width of 300
        // and 42 percent it ends at 126 pixels.
        canvas.drawRect(0, 0, getWidth() * percent / 100f, getHeight(), paint);
        super.onDraw(canvas);
    }
}
