/*
 * dp2px rounds to the nearest pixel by adding 0.5: 10 dp at density 2.75 is 27.5 + 0.5, which
 * gives 28. px2sp returns an unrounded float.
 */
package com.norrenia.core.utils;

import android.content.Context;

public class PixelUtil {

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float px2sp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
