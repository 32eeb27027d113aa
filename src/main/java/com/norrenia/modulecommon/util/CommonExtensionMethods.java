/*
 * Static helpers shared across modules. They open a URL in an outside app, percent-encode the
 * non-ASCII characters of a URL, and show counts of 10000 or more in units of 万 with one decimal.
 * They also format millisecond timestamps and run collection checks that delegate to
 * CollectionUtil.
 */
package com.norrenia.modulecommon.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.norrenia.core.utils.CollectionUtil;
import com.norrenia.core.utils.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.Locale;

public class CommonExtensionMethods {

    public static void openUrlFromBrowse(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; without
        // it, Android throws from startActivity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Percent-encodes the non-ASCII characters of a URL and leaves the rest as it is.
     */
    public static String encodeChinese(String url) {
        // Null and "" come back unchanged.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            // Each char above 0x7f is encoded on its own as UTF-8, so '中' becomes "%E4%B8%AD".
            // ASCII, including spaces, '?' and '&', is copied untouched.
            if (c > 0x7f) {
                try {
                    sb.append(URLEncoder.encode(String.valueOf(c), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    sb.append(c);
                }
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 9999 stays as it is, 12345 becomes "1.2万".
     */
    public static String formatCount(long count) {
        // Negative counts also take this branch and print as plain numbers.
        if (count < 10000) {
            return String.valueOf(count);
        }
        // Uses float division with one-decimal rounding: 12345 gives "1.2万", 15000 gives "1.5万",
        // and 99999 rounds up to "10.0万". Locale.US keeps the decimal point a dot.
        return String.format(Locale.US, "%.1f万", count / 10000f);
    }

    public static String formatCountAndDefault(long count, String defaultText) {
        // Zero and negative counts show defaultText instead of "0"; positive counts go through
        // formatCount.
        return count <= 0 ? defaultText : formatCount(count);
    }

    /** time in milliseconds, shown relative ("3分钟前") */
    public static String getTimeFormatText(long time) {
        return Util.getTimeFormatText("", time);
    }

    /** time in milliseconds */
    public static String getTimeFormatTwo(long time) {
        return Util.getTimeString("yyyy-MM-dd HH:mm", time);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return CollectionUtil.isEmpty(collection);
    }

    public static boolean isValid(Collection<?> collection) {
        return CollectionUtil.isValid(collection);
    }
}
