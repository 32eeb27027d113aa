package com.norrenia.cluereport.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that tells its callback each time it has been laid out, when its lines are known. The
 * call is posted to run after the layout pass, because the callback changes other views.
 */
public class ChatContentView extends AppCompatTextView {

    public interface MeasureCallBack {
        void measure();
    }

    private MeasureCallBack measureCallBack;

    public ChatContentView(Context context) {
        super(context);
    }

    public ChatContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMeasureCallBack(MeasureCallBack measureCallBack) {
        this.measureCallBack = measureCallBack;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        post(() -> {
            if (measureCallBack != null && getLayout() != null) {
                measureCallBack.measure();
            }
        });
    }
}
