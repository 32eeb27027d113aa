package com.norrenia.modulecommon.login;

import android.content.Context;

import com.norrenia.modulecommon.BaseService;

public interface ILoginService extends BaseService {

    /**
     * True when a user is signed in; otherwise opens the sign-in screen and returns false.
     */
    boolean checkLogin(Context context);
}
