/*
 * Declares the user-center module's entry points: profile and password screens, follow and
 * blacklist actions, coin and wallet calls, level lookup and real-name status. Results come back
 * in three ways: through IDataCallBack or ICallBack callbacks, through RxJava Observables and
 * Consumers, or as a direct return value as with findLevelSync. RoutePath builds the module's view
 * and service route strings.
 */
package com.norrenia.modulecommon.usercenter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norrenia.modulecommon.BaseService;
import com.norrenia.modulecommon.ICallBack;
import com.norrenia.modulecommon.community.model.IDataCallBack;
import com.norrenia.modulecommon.liveroom.model.Level;
import com.norrenia.modulecommon.usercenter.model.Account;
import com.norrenia.modulecommon.usercenter.model.RealNameVerificationModel;
import com.norrenia.modulecommon.usercenter.model.WalletAccountModel;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public interface IUserCenterService extends BaseService {
    Fragment getMyInfoFragment();

    void routeWallet(Context context);

    void routeBindUserInfo(Context context);
    void routePersonHomeFragment(Context context,long userId);

    /**
     * The follow flag chooses between the two actions in the name; the Boolean outcome arrives
     * through iDataCallBack, not as a return value.
     */
    void followOrCancel( Context context ,long id, boolean follow, IDataCallBack<Boolean> iDataCallBack);

    void isFollowed(Context context ,long id, IDataCallBack<Boolean> iDataCallBack);

    void addToBlackList(Context context, long id);

    void routePwdChangeFragment(Context context);
    void routeAddPhoneFragment (Context context);
    void routeForgetPwdFragment (Context context);
    void updateUserInfo(Context context, String content);

    /**
     * The Boolean outcome goes to the given RxJava Consumer instead of being returned.
     */
    void loginOut(Consumer<Boolean> consumer);

    void getCoinsInfo(boolean isAdJifen, IDataCallBack<WalletAccountModel> iDataCallBack);

    void payCoins(double price);

    void navigationIntegralAct(Context context);
    void goRechargeAgreement(Context context );
    void setMainTabCoinsText(TextView textView);
    Observable<Account.UserBean> getUserInfoFromNet();

    void goIntegralActivity(Context context);
    void goMyInfoFragment(Context context, boolean flag);

    /**
     * findLevel delivers the Level through iCallBack, while findLevelSync below returns it
     * directly, so its caller waits for the result.
     */
    void findLevel(Context context, long userId, ICallBack<Level> iCallBack);

    Level findLevelSync(Context context, long userId);

    void showLevelImage(Context context, long userId, ImageView imageView);

    void showQiaoDaoPop(Activity activity, View view);

    void navigationQianDao(Context context,String adsUrl );

    void navigationMyFans(Context context);

    Observable<RealNameVerificationModel> queryUserRealNameVerificationModel();

    class RoutePath {
        private final static String PATH_ROOT = "/usercenter";
        private final static String PATH_VIEW = PATH_ROOT + "/view";
        /**
         * Resolves to "/usercenter/view/usercenter"; the service path resolves to
         * "/usercenter/service/usercenter".
         */
        public final static String PATH_VIEW_USERCENTER = PATH_VIEW + "/usercenter";

        private final static String PATH_SERVICE = PATH_ROOT + "/service";
        public final static String PATH_SERVICE_USERCENTER = PATH_SERVICE + "/usercenter";
    }
}
