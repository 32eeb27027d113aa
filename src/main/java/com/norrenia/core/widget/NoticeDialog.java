/*
 * Shows a modal privacy dialog and records acceptance in a private preferences flag. isFirst reads
 * that flag so callers can decide whether to show the dialog. Accepting stores the flag and posts
 * UserPrivacyFirstEvent on RxBus for code waiting on consent.
 */
package com.norrenia.core.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.norrenia.core.CoreApp;
import com.norrenia.core.rx.RxBus;
import com.norrenia.modulecommon.home.model.UserPrivacyFirstEvent;

/** First-launch privacy notice; accepting it is remembered and posted as UserPrivacyFirstEvent. */
public class NoticeDialog {
    private static final String PREFS = "privacy_notice";
    private static final String KEY_ACCEPTED = "accepted";
    private static NoticeDialog instance;

    public static synchronized NoticeDialog getInstance() {
        if (instance == null) {
            instance = new NoticeDialog();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return CoreApp.getAppInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** True while the notice has not been accepted. */
    public boolean isFirst() {
        // Reads preferences on every call, so the result reflects accept() straight away.
        return !prefs().getBoolean(KEY_ACCEPTED, false);
    }

    /** Shows the notice; declining closes the activity. */
    public void show(Activity activity) {
        // The dialog is not cancelable, so back and outside taps cannot dismiss it without a
        // choice. show itself does not check isFirst.
        new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage("请阅读并同意用户协议与隐私政策后使用本应用。")
                .setCancelable(false)
                .setPositiveButton("同意", (d, w) -> accept())
                .setNegativeButton("不同意", (d, w) -> activity.finish())
                .show();
    }

    public void accept() {
        prefs().edit().putBoolean(KEY_ACCEPTED, true).apply();
        RxBus.getInstance().post(new UserPrivacyFirstEvent());
    }
}
