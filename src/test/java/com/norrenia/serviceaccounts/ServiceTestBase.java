package com.norrenia.serviceaccounts;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.norrenia.cluereport.ClueTestBase;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.modulecommon.usercenter.model.Account;

/** The service-account screens' tests: sign-in as a seed user, the list of a screen. */
public abstract class ServiceTestBase extends ClueTestBase {

    /** Signs in as seed user 1 (张三), who has a phone number. */
    @Override
    protected void login() {
        AppUserManager.getInstance().login("token-zhangsan", new Gson().fromJson(
                "{\"user\":{\"id\":1,\"nickname\":\"张三\",\"phone_number\":\"13800000001\"}}", Account.class));
    }

    /** Signs in as seed user 2 (李四), who has no phone number. */
    protected void loginWithoutPhone() {
        AppUserManager.getInstance().login("token-lisi", new Gson().fromJson(
                "{\"user\":{\"id\":2,\"nickname\":\"李四\",\"phone_number\":\"\"}}", Account.class));
    }

    protected static RecyclerView list(android.view.View root) {
        return root.findViewById(R.id.recycler_content);
    }
}
