/*
 * Reads the app's own version name from the package manager. A failed lookup returns an empty
 * string instead of throwing.
 */
package com.norrenia.lzcms.liveroom.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AndroidUtil {

    /** versionName of the app package, "" when unknown. */
    public static String getVersionName(Context context) {
        try {
            // Flag 0 asks for the basic package info only, which already includes versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
