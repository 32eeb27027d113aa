/*
 * Implements the usercenter service interface that other modules call. Each of the three route
 * methods opens a fragment inside a white-top-bar activity through WhiteTopBarActRouter, passing
 * the fragment's class name and a page title. Every other method returns at once: void ones do
 * nothing, and the rest return null or an empty Observable.
 */
package com.norrenia.usercenter.module.service;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norrenia.core.base.activity.DefaultFragmentActivity;
import com.norrenia.core.global_config.router_config.WhiteTopBarActRouter;
import com.norrenia.modulecommon.ICallBack;
import com.norrenia.modulecommon.community.model.IDataCallBack;
import com.norrenia.modulecommon.liveroom.model.Level;
import com.norrenia.modulecommon.usercenter.IUserCenterService;
import com.norrenia.modulecommon.usercenter.model.Account;
import com.norrenia.modulecommon.usercenter.model.RealNameVerificationModel;
import com.norrenia.modulecommon.usercenter.model.WalletAccountModel;
import com.norrenia.usercenter.ui.fragment.userinfo.BindPhoneFragment;
import com.norrenia.usercenter.ui.fragment.userinfo.UserInfoFragment;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * Usercenter service: only the three route methods the program calls do work; the rest are empty.
 */
public class UserCenterService implements IUserCenterService {

    @Override
    public void routeBindUserInfo(Context context) {
        // Passes no arguments, so UserInfoFragment reads id 0 and shows the signed-in user's own
        // profile with its edit dialogs.
        WhiteTopBarActRouter.routeAct(context, UserInfoFragment.class.getName(), "个人资料");
    }

    @Override
    public void routePersonHomeFragment(Context context, long userId) {
        Bundle args = new Bundle();
        // UserInfoFragment reads the id under this same key. For example, id 42 loads that user's
        // profile read-only, while id 0 gives the same editable page that routeBindUserInfo opens,
        // only with a different title.
        args.putLong(DefaultFragmentActivity.KEY_PARAM, userId);
        WhiteTopBarActRouter.routeAct(context, UserInfoFragment.class.getName(), "个人主页", "", args);
    }

    @Override
    public void routeAddPhoneFragment(Context context) {
        // BindPhoneFragment sends the number, saves the refreshed profile and finishes the hosting
        // activity on success.
        WhiteTopBarActRouter.routeAct(context, BindPhoneFragment.class.getName(), "绑定手机号");
    }

    /**
     * None of the callbacks passed to these methods (IDataCallBack, ICallBack or Consumer) is ever
     * invoked, so callers waiting on them get no answer.
     */
    @Override public void init(Context context) { }
    /**
     * Returns null, so a caller asking for this fragment gets none.
     */
    @Override public Fragment getMyInfoFragment() { return null; }
    @Override public void routeWallet(Context context) { }
    @Override public void followOrCancel(Context context, long id, boolean follow, IDataCallBack<Boolean> iDataCallBack) { }
    @Override public void isFollowed(Context context, long id, IDataCallBack<Boolean> iDataCallBack) { }
    @Override public void addToBlackList(Context context, long id) { }
    @Override public void routePwdChangeFragment(Context context) { }
    @Override public void routeForgetPwdFragment(Context context) { }
    @Override public void updateUserInfo(Context context, String content) { }
    @Override public void loginOut(Consumer<Boolean> consumer) { }
    @Override public void getCoinsInfo(boolean isAdJifen, IDataCallBack<WalletAccountModel> iDataCallBack) { }
    @Override public void payCoins(double price) { }
    @Override public void navigationIntegralAct(Context context) { }
    @Override public void goRechargeAgreement(Context context) { }
    @Override public void setMainTabCoinsText(TextView textView) { }
    /**
     * Observable.empty completes without emitting, so a subscriber's onNext never runs, only
     * onComplete.
     */
    @Override public Observable<Account.UserBean> getUserInfoFromNet() { return Observable.empty(); }
    @Override public void goIntegralActivity(Context context) { }
    @Override public void goMyInfoFragment(Context context, boolean flag) { }
    @Override public void findLevel(Context context, long userId, ICallBack<Level> iCallBack) { }
    /**
     * Returns null instead of a Level, so callers must handle null.
     */
    @Override public Level findLevelSync(Context context, long userId) { return null; }
    @Override public void showLevelImage(Context context, long userId, ImageView imageView) { }
    @Override public void showQiaoDaoPop(Activity activity, View view) { }
    @Override public void navigationQianDao(Context context, String adsUrl) { }
    @Override public void navigationMyFans(Context context) { }
    /**
     * Like getUserInfoFromNet, this completes at once with no value.
     */
    @Override public Observable<RealNameVerificationModel> queryUserRealNameVerificationModel() { return Observable.empty(); }
}
