/*
 * Base view for the home page's top bar. It listens on RxBus for login and logout broadcasts, and
 * it provides click handlers for search, the user icon, messages and coins. It can also fetch the
 * current user's message list. The constructor stores the context and then calls the overridable
 * init, so subclass init overrides run before their own constructor bodies and can already use the
 * context field. The theme, login and column hooks are empty here, and subclasses fill them in.
 */
package com.norrenia.cms.widget.homepage;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.norrenia.core.common_components.push.PushMeesageModel.Messages;
import com.norrenia.core.common_components.theme.LocalThemeConfig;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.network.datarequest.DataRequest;
import com.norrenia.core.network.datarequest.DataReuqestType;
import com.norrenia.core.rx.RxBus;
import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.modulecommon.usercenter.IUserCenterService;
import com.norrenia.modulehub.ModuleContext;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

public abstract class AbsHomePageTopBar extends FrameLayout {
    protected Context context;
    private Disposable loginSubscription;

    public AbsHomePageTopBar(Context context) {
        super(context);
        this.context = context;
        // init runs from inside the superclass constructor, so a subclass field with an explicit
        // initializer would be reset after init assigns it. The shown subclasses declare such
        // fields without initializers.
        init(context,null);
    }

    protected void init(Context context, AttributeSet attrs) {
        // Every instance adds its own RxBus subscription, disposed when the bar is detached.
        // Handlers run on the main thread, so subclasses may touch views in onLoginStateChange.
        loginSubscription = RxBus.getInstance().toObserverable(Intent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(intent -> {
                    // Only these two actions reach onLoginStateChange: the login action passes
                    // true and the logout action passes false. Every other Intent on the bus is
                    // ignored.
                    if (intent.getAction().equals("com.ds.app.util.IntentConstants_LOGIN_OK_ACTION")) {
                        onLoginStateChange(true);
                    } else if (intent.getAction().equals("com.norrenia.core.Util.platform.logout")) {
                        onLoginStateChange(false);
                    }
                });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        loginSubscription.dispose();
    }
    public void onThemeChanged(LocalThemeConfig localThemeConfig) {
    }
    protected void onSearchClick() {
        RouteCenter.searchRouter().goSearchActivity(context);
    }
    protected void onUserIconClick() {
        // Opens the profile screen through the user center service looked up in ModuleContext,
        // with no login check here.
        ModuleContext.getInstance().getServiceInstanceByType(IUserCenterService.class).goMyInfoFragment(context,true);
    }
    protected void onMessageClick() {
        // Two different login checks are used: message navigation goes through AppUserManager,
        // while onGoldCoinClick below uses the login router. If either returns false, the
        // navigation is skipped.
        if (AppUserManager.getInstance().checkLogin(context)) {
            RouteCenter.messageCenterRouter().navigationMyMessageMainFragment(context);
        }
    }

    /**
     * Subclasses override this code; the shown ones return "danbaapp" and "news".
     */
    public String getInitActionCode() {
        return "home,news";
    }

    protected void onGoldCoinClick() {
        if (RouteCenter.loginRouter().checkLogin(context)) {
            ModuleContext.getInstance().getServiceInstanceByType(IUserCenterService.class).goIntegralActivity(context);
        }
    }


    /**
     * Called on the main thread by the RxBus subscription in init; it does nothing by default.
     */
    public void onLoginStateChange(boolean isLogin) {
    }
    public void getWeatherColumn() {
    };
    public void setTabCoinText() {};
    public void getHomeSheetColumn() {};

  public   void getMessages( Context context,int category, int state, DataRequest.DataCallback<Messages> callback){
      String uri = null;
      // Always requests the first page of five messages. For example, category 0 and state 1 give
      // the base URL plus "/public/users/current/messages?category=0&state=1&page=1&size=5".
      uri = AppApiManager.getInstance().getBaseServerUrl() + "/public/users/current/messages?";
      uri += "category=" + category + "&";
      uri += "state=" + state + "&";
      uri += "page=" + 1 + "&";
      uri += "size=" + 5;
      DataRequest<Messages> mDataRequest = new DataRequest<Messages>(context) {
          @Override
          public Messages jsonToBean(JSONObject json) {
              Messages messageData = null;
              Gson mGson = new Gson();
              String jsonStr = json.toString();
              try {
                  // A parse failure is printed and leaves messageData null, so the callback can
                  // receive null messages even on success.
                  messageData = mGson.fromJson(jsonStr, Messages.class);
              } catch (Exception e) {
                  e.printStackTrace();
              }
              return messageData;
          }
      };
      // Sent as a GET carrying the current user's token from AppUserManager.
      DataRequest.HttpParamsBuilder builder = new DataRequest.HttpParamsBuilder().setUrl(uri).setToken(AppUserManager.getInstance().getCurrentToken()).setRequestType(DataReuqestType.GET);
      mDataRequest.getData(builder.build(), false);
      mDataRequest.setCallback(callback);

  }
}
