/*
 * Singleton check that flags a signed-in user whose phone number is null or empty, and routes to
 * the add-phone screen.
 */
package com.norrenia.core;

import android.app.Activity;
import android.text.TextUtils;

import com.norrenia.modulecommon.usercenter.IUserCenterService;
import com.norrenia.modulecommon.usercenter.model.Account;

/**
 * Asks a signed-in user without a bound phone number to bind one, when the server's settings
 * require phone verification.
 */
public class CheckBindPhoneManager extends CheckBindManager {

    /**
     * Volatile so that double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile CheckBindPhoneManager instance;

    private CheckBindPhoneManager() {
        super(R.string.bind_phone_title, R.string.bind_phone_message);
    }

    public static CheckBindPhoneManager getInstance() {
        if (instance == null) {
            synchronized (CheckBindPhoneManager.class) {
                if (instance == null) {
                    instance = new CheckBindPhoneManager();
                }
            }
        }
        return instance;
    }

    @Override
    boolean needsBinding(Account.UserBean user) {
        // CoreApp's verification flag is false until setOpenVerityTele(true) is called, so before
        // that this check never shows a dialog.
        return CoreApp.getInstance().isOpenVerityTele() && TextUtils.isEmpty(user.getPhone_number());
    }

    @Override
    void route(IUserCenterService userCenter, Activity activity) {
        userCenter.routeAddPhoneFragment(activity);
    }
}
