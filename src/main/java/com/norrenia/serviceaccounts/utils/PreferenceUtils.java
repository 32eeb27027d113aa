/*
 * Builds a UserInfo for the signed-in user from AppUserManager's account; the context argument is
 * not read.
 */
package com.norrenia.serviceaccounts.utils;

import android.content.Context;

import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.modulecommon.usercenter.model.Account;
import com.norrenia.serviceaccounts.net.response.UserInfo;

public class PreferenceUtils {

    /** The signed-in user, or null. */
    public static UserInfo getUserInfo(Context context) {
        Account account = AppUserManager.getInstance().getUser();
        // Returns null when no one is signed in or the account has no user object.
        if (account == null || account.getUser() == null) return null;
        Account.UserBean user = account.getUser();
        // The nickname fills both the third and the fourth constructor arguments.
        return new UserInfo(user.getId(), user.getAvatar_url(), user.getNickname(), user.getNickname());
    }
}
