package com.ds.floatview.utils;

import android.app.Activity;
import android.content.Intent;

public class SystemHelper {

    /**
     * Brings the app's task (with the given activity on top) to the front.
     */
    public static void setTopApp(Activity activity) {
        Intent intent = new Intent(activity, activity.getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
