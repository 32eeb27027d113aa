/*
 * Short toasts shown through the application context. A null context, or a null or empty message,
 * shows nothing, and the helpers below rely on that check.
 */
package com.norrenia.core.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.norrenia.core.CoreApp;

public class ToastUtils {

    public static void toastMsgFunction(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context keeps the toast from holding on to an Activity.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void toastCommendWaitExmainFunction(Context context) {
        toastMsgFunction(context, "评论成功，等待审核");
    }

    public static void toastNoContentCommendFunction(Context context) {
        toastMsgFunction(context, "评论内容不能为空");
    }

    /**
     * Uses the app instance as context, so callers without a Context can show a toast.
     */
    public static void showToast(String msg) {
        toastMsgFunction(CoreApp.getAppInstance(), msg);
    }
}
