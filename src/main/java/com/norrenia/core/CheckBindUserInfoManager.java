package com.norrenia.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.modulecommon.usercenter.IUserCenterService;
import com.norrenia.modulecommon.usercenter.model.Account;

/**
 * Asks a signed-in user whose profile has no nickname to complete it.
 */
public class CheckBindUserInfoManager {

    private static volatile CheckBindUserInfoManager instance;
    private AlertDialog dialog;

    public static CheckBindUserInfoManager getInstance() {
        if (instance == null) {
            synchronized (CheckBindUserInfoManager.class) {
                if (instance == null) {
                    instance = new CheckBindUserInfoManager();
                }
            }
        }
        return instance;
    }

    public void check() {
        Account account = AppUserManager.getInstance().getUser();
        Activity activity = CoreApp.getInstance().getTopActivity();
        if (!AppUserManager.getInstance().isLogin() || account == null || account.getUser() == null
                || activity == null || dialogIsShowing() || !TextUtils.isEmpty(account.getUser().getNickname())) {
            return;
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.bind_user_info_title)
                .setMessage(R.string.bind_user_info_message)
                .setPositiveButton(R.string.bind_go, (d, which) -> {
                    IUserCenterService userCenter = RouteCenter.userCenterRouter();
                    if (userCenter != null) {
                        userCenter.routeBindUserInfo(activity);
                    }
                })
                .setNegativeButton(R.string.bind_later, null)
                .show();
    }

    public boolean dialogIsShowing() {
        return dialog != null && dialog.isShowing();
    }
}
