/*
 * Mixed helpers: Glide image loading, status-bar colour, density conversion, screen and
 * navigation-bar sizes, a sex label, phone masking, and time text in Locale.CHINA with a relative
 * "ago" form.
 */
package com.norrenia.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import android.graphics.drawable.Drawable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Util {

    /**
     * Loads url into the view with Glide; the third argument is unused (callers pass null).
     */
    public static void LoadThumebImage(ImageView imageView, String url, Object third) {
        if (imageView == null) {
            return;
        }
        // Glide.with(imageView) ties the load to the view's lifecycle, and into() cancels any
        // earlier load into the same view.
        Glide.with(imageView).load(url).into(imageView);
    }

    /**
     * Like LoadThumebImage, showing errorResId when the url fails; with placeholder true the same
     * image is shown while loading.
     */
    public static void LoadImageErrorUrl(ImageView imageView, String url, Object third, int errorResId, boolean placeholder) {
        if (imageView == null) {
            return;
        }
        RequestBuilder<Drawable> builder = Glide.with(imageView).load(url).error(errorResId);
        if (placeholder) {
            // The error image doubles as the placeholder while the URL loads.
            builder = builder.placeholder(errorResId);
        }
        builder.into(imageView);
    }

    public static void applyKitKatTranslucency(Activity activity, int color) {
        // setStatusBarColor only takes effect once FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so
        // the order of these two calls matters.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }

    public static int dp2px(Context context, int dp) {
        return PixelUtil.dp2px(context, dp);
    }

    public static int sp2px(Context context, int sp) {
        // Rounds like dp2px: 14 sp at a scaledDensity of 3 gives 42.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The width of the current configuration, so it follows screen rotation.
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system has no such dimension, so the result is then 0.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static String getTimeString(String pattern, long time) {
        // A new SimpleDateFormat on each call, because instances are not thread-safe. The device's
        // default time zone is used.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static String getSex(int sex) {
        switch (sex) {
            case 1:
                return "男";
            case 2:
                return "女";
            default:
                return "未设置";
        }
    }

    /**
     * Masks the middle four digits of an 11-digit phone number.
     */
    public static String getShowPhone(String phone) {
        // Empty strings and numbers shorter than 11 characters are returned unchanged, and null
        // stays null.
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            return phone;
        }
        // "12345678901" becomes "123****8901"; any characters beyond the eleventh are kept.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * With an empty pattern: "刚刚", minutes, hours or days ago within a week, else yyyy-MM-dd.
     */
    public static String getTimeFormatText(String pattern, long millis) {
        if (!TextUtils.isEmpty(pattern)) {
            return getTimeString(pattern, millis);
        }
        // A timestamp in the future gives a negative diff, which falls into the "刚刚" branch.
        long diff = System.currentTimeMillis() - millis;
        long minute = 60 * 1000L;
        if (diff < minute) {
            return "刚刚";
        } else if (diff < 60 * minute) {
            // Integer division: a diff of 150,000 ms gives "2分钟前".
            return diff / minute + "分钟前";
        } else if (diff < 24 * 60 * minute) {
            return diff / (60 * minute) + "小时前";
        } else if (diff < 7 * 24 * 60 * minute) {
            // Covers up to 6 days; at 7 days or more, the plain date is shown.
            return diff / (24 * 60 * minute) + "天前";
        }
        return getTimeString("yyyy-MM-dd", millis);
    }
}
