package com.norrenia.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.modulecommon.usercenter.IUserCenterService;
import com.norrenia.modulecommon.usercenter.model.Account;

/**
 * Asks a signed-in user without a bound phone number to bind one, when the server's settings
 * require phone verification.
 */
public class CheckBindPhoneManager {

    private static volatile CheckBindPhoneManager instance;
    private AlertDialog dialog;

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

    public void check() {
        Account account = AppUserManager.getInstance().getUser();
        Activity activity = CoreApp.getInstance().getTopActivity();
        if (!AppUserManager.getInstance().isLogin() || !CoreApp.getInstance().isOpenVerityTele()
                || account == null || account.getUser() == null || activity == null || dialogIsShowing()
                || !TextUtils.isEmpty(account.getUser().getPhone_number())) {
            return;
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.bind_phone_title)
                .setMessage(R.string.bind_phone_message)
                .setPositiveButton(R.string.bind_go, (d, which) -> {
                    IUserCenterService userCenter = RouteCenter.userCenterRouter();
                    if (userCenter != null) {
                        userCenter.routeAddPhoneFragment(activity);
                    }
                })
                .setNegativeButton(R.string.bind_later, null)
                .show();
    }

    public boolean dialogIsShowing() {
        return dialog != null && dialog.isShowing();
    }
}
