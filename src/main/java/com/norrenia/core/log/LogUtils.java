/*
 * Writes error-level log lines; a null message is logged as the text "null".
 */
package com.norrenia.core.log;

import android.util.Log;

public class LogUtils {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
