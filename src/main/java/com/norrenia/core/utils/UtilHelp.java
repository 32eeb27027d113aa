/*
 * Static view and format helpers: second counts become clock strings, drawables get a tint list on
 * a mutated copy, list and grid views are sized to the sum of their measured rows, and a view gets
 * a white rounded background with a drop shadow. The last two methods forward to Util. The methods
 * share no state and need no call order.
 */
package com.norrenia.core.utils;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.core.graphics.drawable.DrawableCompat;

import java.util.Arrays;
import java.util.Locale;

public class UtilHelp {

    /**
     * Seconds to "mm:ss", or "hh:mm:ss" from one hour on.
     */
    public static String getFormatHour(long seconds) {
        // Negative input is clamped, so it formats as "00:00".
        if (seconds < 0) {
            seconds = 0;
        }
        // Example: 3725 gives h=1, m=2, s=5 and "01:02:05", while 125 gives "02:05". Locale.US
        // keeps the digits ASCII.
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        // mutate() gives this drawable its own state, so the tint does not spread to other
        // drawables loaded from the same resource. The caller must use the wrapped result in place
        // of the argument.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(wrapped, colors);
        return wrapped;
    }

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int total = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a fresh view for each row. measure(0, 0)
            // is UNSPECIFIED in both axes, so each row reports its natural height.
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            total += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: three rows of 100 px with a 2 px divider give 304. An
        // empty adapter gives 0.
        params.height = total + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    public static void setGridViewHeightBasedOnChildren(GridView gridView) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) {
            return;
        }
        // A count below 1 is raised to 1 so that the loop below still advances.
        int columns = Math.max(1, gridView.getNumColumns());
        int total = 0;
        // Only the first item of each row is measured, and its height is taken as the row's
        // height: 7 items in 3 columns measure items 0, 3 and 6.
        for (int i = 0; i < adapter.getCount(); i += columns) {
            View item = adapter.getView(i, null, gridView);
            item.measure(0, 0);
            // Spacing is added once per row, so three 100 px rows with 10 px spacing give 330.
            total += item.getMeasuredHeight() + gridView.getVerticalSpacing();
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = total;
        gridView.setLayoutParams(params);
    }

    /**
     * White rounded background with a shadow drawn by the paint's shadow layer.
     */
    public static void setShadowDrawable(View view, int shapeRadius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        float[] radii = new float[8];
        // The eight values are x/y radius pairs for the four corners, all set to the same radius.
        Arrays.fill(radii, shapeRadius);
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(radii, null, null));
        Paint paint = drawable.getPaint();
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(shadowRadius, offsetX, offsetY, shadowColor);
        // The padding keeps the content clear of the shadow: radius 10 with offsets 4 and -6 gives
        // 16 on every side.
        int pad = shadowRadius + Math.max(Math.abs(offsetX), Math.abs(offsetY));
        drawable.setPadding(pad, pad, pad, pad);
        // Hardware-accelerated canvases on older Android versions do not render shadow layers on
        // non-text drawing, so the view is drawn in software.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.setBackground(drawable);
    }

    public static void LoadImageErrorUrl(ImageView imageView, String url, Object third, int errorRes) {
        Util.LoadImageErrorUrl(imageView, url, third, errorRes, false);
    }

    public static String getTimeFormatText(String pattern, long millis) {
        return Util.getTimeFormatText(pattern, millis);
    }
}
