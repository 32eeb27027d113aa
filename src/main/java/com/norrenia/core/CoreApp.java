/*
 * The application object. onCreate publishes itself as the static instance, starts tracking the
 * top activity and initializes ARouter. It then registers and initializes each service in the
 * module registry, sets up the modules and finally initializes Hpplay. Other code reads
 * process-wide state from it: the top activity used by the bind checks, the phone verification
 * flag, an address model and a show-mode object.
 */
package com.norrenia.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ds.hpplay.HpplayInitializer;
import com.norrenia.ad.module.service.AdService;
import com.norrenia.cluereport.module.ClueModule;
import com.norrenia.cluereport.module.service.ClueService;
import com.norrenia.cms.module.service.CmsService;
import com.norrenia.home.module.service.HomeService;
import com.norrenia.login.LoginService;
import com.norrenia.messagecenter.module.service.MessagecenterService;
import com.norrenia.modulecommon.BaseService;
import com.norrenia.modulecommon.ad.IAdService;
import com.norrenia.modulecommon.clue.IClueService;
import com.norrenia.modulecommon.cms.ICmsService;
import com.norrenia.modulecommon.home.IHomeService;
import com.norrenia.modulecommon.login.ILoginService;
import com.norrenia.modulecommon.messagecenter.IMessagecenterService;
import com.norrenia.modulecommon.procamera.IProcameraService;
import com.norrenia.modulecommon.report.IReportService;
import com.norrenia.modulecommon.search.ISearchService;
import com.norrenia.modulecommon.serviceaccounts.IServiceAccountsService;
import com.norrenia.modulecommon.usercenter.IUserCenterService;
import com.norrenia.modulecommon.usercenter.model.AddressModel;
import com.norrenia.modulehub.ModuleContext;
import com.norrenia.procamera.module.service.ProcameraService;
import com.norrenia.report.ReportService;
import com.norrenia.search.module.service.SearchService;
import com.norrenia.serviceaccounts.module.service.ServiceAccountsService;
import com.norrenia.usercenter.module.service.UserCenterService;

/**
 * The Application: keeps the process-wide state and, at start, fills the module registry with the
 * program's services and sets up its modules.
 */
public class CoreApp extends Application {

    /**
     * Null until onCreate runs, so any getInstance call made earlier returns null.
     */
    private static CoreApp instance;

    public AddressModel addressModel;
    public Object showModeBean;
    private Activity topActivity;
    private boolean openVerityTele;

    public static CoreApp getInstance() {
        return instance;
    }

    /**
     * Returns the same field as getInstance.
     */
    public static CoreApp getAppInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so service init calls and lifecycle callbacks made during start-up already
        // see a non-null getInstance.
        instance = this;
        registerActivityLifecycleCallbacks(new TopActivityTracker());
        ARouter.init(this);
        registerServices(ModuleContext.getInstance());
        // Runs only after every service has been registered and has had init called.
        ModuleContext.getInstance().setUpModules(this);
        HpplayInitializer.INSTANCE.init(this);
    }

    /**
     * Each service is registered under its interface and then given this Application through init,
     * in the listed order. ClueModule is added as a module after all services. The method is
     * protected, so a subclass can change this set.
     */
    protected void registerServices(ModuleContext context) {
        register(context, IHomeService.class, new HomeService());
        register(context, IAdService.class, new AdService());
        register(context, IMessagecenterService.class, new MessagecenterService());
        register(context, ILoginService.class, new LoginService());
        register(context, IClueService.class, new ClueService());
        register(context, ICmsService.class, new CmsService());
        register(context, IServiceAccountsService.class, new ServiceAccountsService());
        register(context, ISearchService.class, new SearchService());
        register(context, IProcameraService.class, new ProcameraService());
        register(context, IReportService.class, new ReportService());
        register(context, IUserCenterService.class, new UserCenterService());
        context.registerModule(new ClueModule());
    }

    /**
     * The type bound ties the service instance to the interface it is registered under, so a
     * mismatched pair does not compile.
     */
    private <T extends BaseService> void register(ModuleContext context, Class<T> type, T service) {
        context.registerService(type, service);
        service.init(this);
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

    /**
     * The top activity is set on create and on resume, and cleared on destroy only if it is still
     * the one stored. For example, with A showing, B is created and becomes the top. When B is
     * destroyed the top becomes null, then A becomes the top again when A resumes.
     */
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
            // The comparison keeps an older activity that is destroyed late from clearing a newer
            // top.
            if (topActivity == activity) {
                topActivity = null;
            }
        }
    }
}
