/*
 * String get, put and remove on the application's private "app_sp" preferences file.
 */
package com.norrenia.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.norrenia.core.CoreApp;

public class SPUtils {
    private static final String FILE_NAME = "app_sp";

    private static SharedPreferences sp() {
        return CoreApp.getAppInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String get(String key, String def) {
        return sp().getString(key, def);
    }

    public static void put(String key, String value) {
        // apply writes to disk in the background, but the in-memory value changes at once, so a
        // get right after this sees the new value.
        sp().edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
