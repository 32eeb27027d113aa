/*
 * Runs a runnable on the main thread after delayMs, through one shared main-looper Handler.
 */
package com.norrenia.core.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadDispatchUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void dispatch_after(Runnable runnable, long delayMs) {
        MAIN.postDelayed(runnable, delayMs);
    }
}
