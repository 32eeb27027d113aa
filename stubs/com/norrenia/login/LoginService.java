// Stand-in for the sign-in module (a sign-in service is not rebuilt here): a user counts as signed
// in when AppUserManager holds a token that the stand-in server issued; there is no login screen.
package com.norrenia.login;

import android.content.Context;
import android.widget.Toast;

import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.modulecommon.login.ILoginService;

public class LoginService implements ILoginService {

    @Override
    public void init(Context context) {
    }

    @Override
    public boolean checkLogin(Context context) {
        if (AppUserManager.getInstance().isLogin()) {
            return true;
        }
        Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
        return false;
    }
}
