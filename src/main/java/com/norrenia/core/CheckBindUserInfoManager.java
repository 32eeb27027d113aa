/*
 * Singleton check that flags a signed-in user whose nickname is null or empty, and routes to the
 * user-info binding screen.
 */
package com.norrenia.core;

import android.app.Activity;
import android.text.TextUtils;

import com.norrenia.modulecommon.usercenter.IUserCenterService;
import com.norrenia.modulecommon.usercenter.model.Account;

/**
 * Asks a signed-in user whose profile has no nickname to complete it.
 */
public class CheckBindUserInfoManager extends CheckBindManager {

    private static volatile CheckBindUserInfoManager instance;

    private CheckBindUserInfoManager() {
        super(R.string.bind_user_info_title, R.string.bind_user_info_message);
    }

    /**
     * Created lazily. The second null test, inside the lock, keeps two racing threads from each
     * building an instance.
     */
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

    @Override
    boolean needsBinding(Account.UserBean user) {
        // TextUtils.isEmpty treats null and "" alike, so both a missing and a blank nickname
        // trigger the dialog.
        return TextUtils.isEmpty(user.getNickname());
    }

    @Override
    void route(IUserCenterService userCenter, Activity activity) {
        userCenter.routeBindUserInfo(activity);
    }
}
