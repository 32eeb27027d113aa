/*
 * Shows a short toast through CoreApp.getAppInstance(); call it on a Looper thread.
 */
package com.norrenia.cluereport.util;

import android.widget.Toast;

import com.norrenia.core.CoreApp;

public class ToastTools {

    public static void showShort(String msg) {
        Toast.makeText(CoreApp.getAppInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
