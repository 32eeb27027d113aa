package com.norrenia.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ds.hpplay.HpplayInitializer;
import com.norrenia.ad.module.service.AdService;
import com.norrenia.home.module.service.HomeService;
import com.norrenia.login.LoginService;
import com.norrenia.messagecenter.module.service.MessagecenterService;
import com.norrenia.modulecommon.ad.IAdService;
import com.norrenia.modulecommon.home.IHomeService;
import com.norrenia.modulecommon.login.ILoginService;
import com.norrenia.modulecommon.messagecenter.IMessagecenterService;
import com.norrenia.modulecommon.usercenter.model.AddressModel;
import com.norrenia.modulehub.ModuleContext;

/**
 * The Application: keeps the process-wide state and, at start, fills the module registry with the
 * program's services and sets up its modules.
 */
public class CoreApp extends Application {

    private static CoreApp instance;

    public AddressModel addressModel;
    public Object showModeBean;
    private Activity topActivity;
    private boolean openVerityTele;

    public static CoreApp getInstance() {
        return instance;
    }

    public static CoreApp getAppInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new TopActivityTracker());
        ARouter.init(this);
        registerServices(ModuleContext.getInstance());
        ModuleContext.getInstance().setUpModules(this);
        HpplayInitializer.INSTANCE.init(this);
    }

    protected void registerServices(ModuleContext context) {
        context.registerService(IHomeService.class, new HomeService());
        context.registerService(IAdService.class, new AdService());
        context.registerService(IMessagecenterService.class, new MessagecenterService());
        context.registerService(ILoginService.class, new LoginService());
    }

    public Activity getTopActivity() {
        return topActivity;
    }

    public void setOpenVerityTele(boolean open) {
        openVerityTele = open;
    }

    public boolean isOpenVerityTele() {
        return openVerityTele;
    }

    private class TopActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            topActivity = activity;
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            topActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (topActivity == activity) {
                topActivity = null;
            }
        }
    }
}
