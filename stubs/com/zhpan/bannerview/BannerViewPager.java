// Stand-in for BannerViewPager 3.x (com.zhpan.bannerview): a swipeable banner (ViewPager2) with a slider indicator.
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

/**
 * Each item is shown once, with no looping or auto-play, which the library turns on by default,
 * and the indicator is a row of bars drawn by this view itself.
 */
public class BannerViewPager<T> extends FrameLayout {

    public interface OnPageClickListener {
        void onPageClick(View clickedView, int position);
    }

    private final ViewPager2 viewPager;
    private final Indicator indicator;
    private BaseBannerAdapter<T> adapter;
    private OnPageClickListener pageClickListener;

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new Indicator(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(indicator, lp);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                indicator.current = position;
                indicator.invalidate();
            }
        });
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderWidth(int width) {
        indicator.sliderWidth = width;
        indicator.requestLayout();
        return this;
    }

    public BannerViewPager<T> setIndicatorHeight(int height) {
        indicator.sliderHeight = height;
        indicator.requestLayout();
        return this;
    }

    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener listener) {
        pageClickListener = listener;
        return this;
    }

    /** Shows the items, one page each, starting at the first. */
    public void create(List<T> data) {
        adapter.data = data == null ? new ArrayList<>() : data;
        adapter.pageClickListener = pageClickListener;
        viewPager.setAdapter(adapter);
        indicator.count = adapter.data.size();
        indicator.current = 0;
        indicator.requestLayout();
        indicator.invalidate();
    }

    /** One slider per page; the current page's slider is opaque. */
    private static class Indicator extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int count;
        int current;
        int sliderWidth;
        int sliderHeight;

        Indicator(Context context) {
            super(context);
            float density = context.getResources().getDisplayMetrics().density;
            sliderWidth = (int) (8 * density);
            sliderHeight = (int) (2 * density);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int gap = sliderWidth / 2;
            setMeasuredDimension(count <= 1 ? 0 : count * sliderWidth + (count - 1) * gap, count <= 1 ? 0 : sliderHeight);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int gap = sliderWidth / 2;
            for (int i = 0; i < count; i++) {
                paint.setColor(i == current ? Color.WHITE : 0x80FFFFFF);
                float left = i * (sliderWidth + gap);
                canvas.drawRect(left, 0, left + sliderWidth, sliderHeight, paint);
            }
        }
    }
}
