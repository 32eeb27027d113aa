/*
 * Process-wide singleton that attaches to the main tab activity as a lifecycle observer and runs
 * its start-up and shutdown work. setMainActivity must be called first: it stores the activity and
 * registers the observer. After that, onCreate starts analytics, the update and ad checks, the
 * open-app upload and a login listener, and onDestroy disposes the stored subscriptions and drops
 * the activity. The back-press counter gives press-twice-to-exit, and mainClass picks what
 * startMainActivity launches.
 */
package com.norrenia.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.norrenia.core.CheckBindPhoneManager;
import com.norrenia.core.CheckBindUserInfoManager;
import com.norrenia.core.CoreApp;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.rx.RxBus;
import com.norrenia.core.widget.NoticeDialog;
import com.norrenia.home.api.TaskManager;
import com.norrenia.home.repo.MainTabActivityLiveManager;
import com.norrenia.home.ui.activity.MainTabActivity;
import com.norrenia.home.ui.activity.webstart.WebUrlStartManager;
import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.modulecommon.ad.IAdService;
import com.norrenia.modulecommon.home.model.UserPrivacyFirstEvent;
import com.norrenia.modulehub.ModuleContext;
import com.ds.datacolleciton.DataCollectionManager;
import com.ds.http.interceptor.Transformer;
import com.loveplusplus.update.UpdateChecker;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class MainTabWrapper implements LifecycleObserver {

    private static volatile MainTabWrapper instance = null;
    private AppCompatActivity mainActivity;
    /**
     * Activity class launched by both startMainActivity overloads; it defaults to MainTabActivity,
     * and setting it to null makes both of them do nothing.
     */
    private Class<?> mainClass = MainTabActivity.class;
    private Disposable mUserPrivacyFirstSubscription = null;
    private Disposable timerDisposable = null;
    private Disposable loginSub = null;
    /**
     * Presses counted in the current exit window: 0 means the next press shows the warning, and 1
     * means the next press exits.
     */
    private int backPressedCount;
    private Class<?> lastClass = null;
    /**
     * Guards the open-app task upload; it is only ever set to true, so the upload runs at most
     * once while this singleton lives.
     */
    private boolean isPostAppOpen = false;

    private MainTabWrapper() {

    }

    public static MainTabWrapper getInstance() {
        if (instance == null) {
            synchronized (MainTabWrapper.class) {
                if (instance == null) {
                    instance = new MainTabWrapper();
                }
            }
        }
        return instance;
    }

    public Class<?> getMainClass() {
        return mainClass;
    }

    public void setMainClass(Class<?> launcher) {
        this.mainClass = launcher;
    }

    public boolean isMainActivity(Activity activity) {
        return activity == mainActivity;
    }

    public void startMainActivity(Context context) {
        if (mainClass != null)
            context.startActivity(new Intent(context, mainClass));
    }

    public void startMainActivity(Context context, Bundle data) {
        if (mainClass != null) {
            Intent intent = new Intent(context, mainClass);
            intent.putExtras(data);
            context.startActivity(intent);
        }
    }

    public void setMainActivity(AppCompatActivity activity) {
        mainActivity = activity;
        if (mainActivity != null) {
            // Registering the observer is what makes the annotated onCreate, onResume and
            // onDestroy run; an observer added after creation is still brought up to the current
            // state, so it still receives ON_CREATE.
            mainActivity.getLifecycle().addObserver(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        // Once the privacy notice is no longer a first-time showing, analytics start after a 3
        // second delay with the current address, or an empty string if there is none; otherwise
        // the start waits for a UserPrivacyFirstEvent on the bus and checks the notice state
        // again.
        if (!NoticeDialog.getInstance().isFirst()) {
            timerDisposable = Observable.timer(3000, TimeUnit.MILLISECONDS)
                    .compose(Transformer.switchSchedulers())
                    .subscribe(aLong ->
                            DataCollectionManager.getDataCollection()
                                    .startApp((CoreApp.getInstance().addressModel == null) ?
                                            "" : CoreApp.getInstance().addressModel.getAddress()));

        } else {
            mUserPrivacyFirstSubscription = RxBus.getInstance()
                    .toObserverable(UserPrivacyFirstEvent.class)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(privacyPolicy -> {
                        if (!NoticeDialog.getInstance().isFirst()) {
                            DataCollectionManager.getDataCollection()
                                    .startApp((CoreApp.getInstance().addressModel == null) ?
                                            "" : CoreApp.getInstance().addressModel.getAddress());
                        }
                    });
        }
        MainTabActivityLiveManager.getInstance().setLive(true);
        if (mainActivity != null) {
            // The update check, message-center routing and launch-intent URL handling all need the
            // activity, so they are skipped when none has been set.
            UpdateChecker.checkForDialog(mainActivity, AppApiManager.getInstance().getPotrtServerUrl() + "/public/apps");
            //跳转消息中心
            RouteCenter.messageCenterRouter().startMessageAct(mainActivity);

            //跳转至新闻详情的url检测
            WebUrlStartManager.getInstance().onReceiveIntent(mainActivity,mainActivity.getIntent());
        }

        ModuleContext.getInstance().getServiceInstanceByType(IAdService.class).requestHomeAd(null, null);

        postAppOpenTask();
        register();
        Observable.timer(1500L, TimeUnit.MILLISECONDS)
                .compose(Transformer.switchSchedulers())
                .subscribe(aLong -> {
                    checkActions();
                });
    }

    private void register() {
        loginSub = RxBus.getInstance().toObserverable(Intent.class)
                .observeOn(Schedulers.io())
                .subscribe(mIntent -> {
                    // Only the login-success action triggers the upload; this subscription
                    // observes on the io scheduler, so postAppOpenTask can run off the main thread
                    // here.
                    if (mIntent != null && TextUtils.equals("com.ds.app.util.IntentConstants_LOGIN_OK_ACTION", mIntent.getAction())) {
                        postAppOpenTask();
                    }
                });
    }

    private void postAppOpenTask() {
        if (mainActivity!=null && !isPostAppOpen && AppUserManager.getInstance().getUser()!=null && AppUserManager.getInstance().getUser().getUser()!=null) {
            TaskManager.uploadOpenAppTask(mainActivity);
            isPostAppOpen = true;
        }
    }

    private void checkActions() {
        // Each check runs only while the other manager's dialog is not showing; the phone check
        // runs first, so a dialog it reports as showing skips the user-info check and the two
        // prompts do not stack.
        if (!CheckBindUserInfoManager.getInstance().dialogIsShowing()) {
            CheckBindPhoneManager.getInstance().check();
        }
        if (!CheckBindPhoneManager.getInstance().dialogIsShowing()) {
            CheckBindUserInfoManager.getInstance().check();
        }
    }

    /**
     * 触发消息数量更新
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // This action is posted on every resume, not only the first, so listeners refresh the
        // count whenever the user returns.
        RxBus.getInstance().post(new Intent("com.norrenia.lscms.app.util.TAB_MESSAGE_UPDATE"));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Disposing keeps the delayed analytics start, the privacy listener and the login listener
        // from firing after destruction; the reference is nulled so the singleton does not hold
        // the destroyed activity.
        if (mUserPrivacyFirstSubscription != null) {
            mUserPrivacyFirstSubscription.dispose();
        }
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        if (loginSub != null) {
            loginSub.dispose();
        }
        if (mainActivity != null) {
            mainActivity = null;
        }
        MainTabActivityLiveManager.getInstance().setLive(false);
    }

    public void onBackPressed() {
        // Example: the first press moves the count from 0 to 1, shows the warning and schedules a
        // reset to 0 after 5 seconds; a second press within those 5 seconds takes the else branch,
        // stops analytics and finishes the activity.
        if (backPressedCount < 1) {
            backPressedCount++;
            if (mainActivity != null) {
                Toast.makeText(mainActivity, "再按一次退出", Toast.LENGTH_SHORT).show();
                Observable.timer(5000L, TimeUnit.MILLISECONDS).subscribe(aLong -> backPressedCount = 0);
            }
        } else {
            backPressedCount = 0;
            // 应用结束时使用采集框架提供的stopApp接口。
            DataCollectionManager.getDataCollection().stopApp();
            if (mainActivity != null) {
                mainActivity.finish();
            }
        }
    }

    public void setMainActivitySelectedItem(int selectedItem) {
        // The instanceof check also fails for null, so this does nothing before setMainActivity or
        // after onDestroy.
        if (mainActivity instanceof MainTabActivity) {
            ((MainTabActivity) mainActivity).setSelectedItem(selectedItem);
        }
    }

    public Class<?> getLastClass() {
        return lastClass;
    }

    public void setLastClass(Class<?> lastClass) {
        this.lastClass = lastClass;
    }

}
