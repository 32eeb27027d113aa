/*
 * Renders a view into a white-backed PNG under cacheDir/share_images, named after the given time
 * value. A view that has no size yet is first measured and laid out at screen width.
 */
package com.norrenia.core.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

public class ImageUtil {

    /**
     * Draws the view into a PNG in the app's picture cache and returns its path, or null on failure.
     */
    public static String saveCustomViewBitmap(Activity activity, View view, long time) {
        int width = view.getWidth();
        int height = view.getHeight();
        // A view that has not been laid out, for example one inflated but never attached, reports
        // zero size. It is measured at exactly the screen width, with an unlimited height, so it
        // takes its content's height.
        if (width <= 0 || height <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(Util.getScreenWidth(activity), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            width = view.getMeasuredWidth();
            height = view.getMeasuredHeight();
            // draw needs a layout pass; without it, children would draw at zero size.
            view.layout(0, 0, width, height);
        }
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // PNG keeps transparency, so areas of the view that are transparent come out white.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        File dir = new File(activity.getCacheDir(), "share_images");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // The same time value overwrites the earlier file of that name.
        File file = new File(dir, time + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Frees the bitmap's pixels after both success and failure; the bitmap must not be
            // used after this point.
            bitmap.recycle();
        }
    }
}
