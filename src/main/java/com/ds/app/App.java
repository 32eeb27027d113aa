package com.ds.app;

import com.norrenia.core.CoreApp;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.modulecommon.usercenter.model.Account;

/**
 * The older screens' name for the application. The running application is CoreApp (the manifest's),
 * so getInstance() hands out a context over it that adds the token and account shortcuts.
 */
public class App extends CoreApp {
    private static App app;

    public static App getInstance() {
        if (app == null || app.getBaseContext() != CoreApp.getInstance()) {
            app = new App();
            app.attachBaseContext(CoreApp.getInstance());
        }
        return app;
    }

    public String getCurrentToken() {
        return AppUserManager.getInstance().getCurrentToken();
    }

    public Account getUser_2() {
        return AppUserManager.getInstance().getUser();
    }
}
