package com.norrenia.core.global_config.user_config;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.norrenia.core.CoreApp;
import com.norrenia.core.rx.RxBus;
import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.modulecommon.login.ILoginService;
import com.norrenia.modulecommon.usercenter.model.Account;

/**
 * The signed-in user: the token the server issued and the Account, kept in SharedPreferences.
 */
public class AppUserManager {

    /** Posted on RxBus (as an Intent) after a sign-in. */
    public static final String LOGIN_OK_ACTION = "com.ds.app.util.IntentConstants_LOGIN_OK_ACTION";
    private static final AppUserManager instance = new AppUserManager();

    public static AppUserManager getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return CoreApp.getAppInstance().getSharedPreferences("app_user", Context.MODE_PRIVATE);
    }

    /** The token, or null when nobody is signed in. */
    public String getCurrentToken() {
        return prefs().getString("token", null);
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(getCurrentToken());
    }

    /** True when signed in; otherwise asks the sign-in service to show its screen. */
    public boolean checkLogin(Context context) {
        if (isLogin()) return true;
        ILoginService login = RouteCenter.loginRouter();
        if (login != null) login.checkLogin(context);
        return false;
    }

    public Account getUser() {
        String json = prefs().getString("account", null);
        return json == null ? null : new Gson().fromJson(json, Account.class);
    }

    public String getAvatarUrl() {
        Account account = getUser();
        return account == null || account.getUser() == null ? "" : account.getUser().getAvatar_url();
    }

    public boolean isSameId(long userId) {
        Account account = getUser();
        return account != null && account.getUser() != null && account.getUser().getId() == userId;
    }

    /** Keeps the token and account of a sign-in ({"token": .., "user": {..}} from the server). */
    public void login(String token, Account account) {
        prefs().edit().putString("token", token).putString("account", new Gson().toJson(account)).commit();
        RxBus.getInstance().post(new Intent(LOGIN_OK_ACTION));
    }

    public void logout() {
        prefs().edit().remove("token").remove("account").commit();
    }
}
