/*
 * Asks the system whether the app may draw over other apps and calls exactly one of the listener's
 * methods, hasPermission or requestPermission, with the answer.
 */
package com.ds.floatview.utils;

import android.app.Activity;
import android.provider.Settings;

public class FloatingPermissionDialog {

    public interface FloatingPermissionListener {
        void hasPermission();

        void requestPermission();
    }

    public static void check(Activity activity, FloatingPermissionListener listener) {
        if (Settings.canDrawOverlays(activity)) {
            listener.hasPermission();
        } else {
            listener.requestPermission();
        }
    }
}
