/*
 * Holds the base URLs of each backend service and refreshes them from the server's public
 * settings. The constructor stores the context and calls init. init reads the host and port from
 * preferences, builds mBaseUrl, then starts an RxJava fetch on an IO thread. The response can
 * replace service URLs through getChildUrl, rebase the mobile-web share links and set the review
 * and phone-verification flags; it may also start the version error screen. Getters read plain
 * fields that the IO thread overwrites later, so callers see the defaults built from AppApiManager
 * until the fetch finishes.
 */
package com.ds.app.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.norrenia.core.CoreApp;
import com.norrenia.core.common.Util.JsonCreater;
import com.norrenia.core.common_components.theme.ThemeMgr;
import com.norrenia.core.common.act.ApiVersionErrorActivity;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.log.LogUtils;
import com.norrenia.core.network.HttpParameters;
import com.norrenia.core.network.HttpUtil;
import com.norrenia.liveshop.app.LiveShopHelper;
import com.norrenia.lzcms.liveroom.util.AndroidUtil;
import com.norrenia.youzhanshop.YZApp;
import com.ds.app.App;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppSession {

    /**
     * 向测试服务器请求
     */
    private static final boolean isTestHost = false;
    private static final String TEST_HOST = "https://203.0.113.10:39999";
    private static final String LESHAN_HOST = "https://api.tvapp.example";

    private static String getHost() {
        return AppApiManager.getInstance().getBaseServerUrl();
    }

    private static final int CONNECTION_TIMEOUT = 5000;
    private static final int SO_TIMEOUT = 5000;
    private static final int RETRY_TIME = 5;

    private static final double CURRENT_APP_API_VERSION = 3.0;   // 当前版本最低提供的api version
    /**
     * handleApiVersion compares server values against this and the API constant above; exceeding
     * either one forces the update path.
     */
    private static final double ANDROID_MIN_VERSION = 1.0;

    private Context mContext;
    private String mServerHost = "";
    private int mServerPort = 0;
    /**
     * Stays null until the settings response carries a non-empty external_live.
     */
    private String externalLive;

    /**
     * Built by setServerUrl from the preference host and port; makeUrl builds its own prefix
     * instead of reading this.
     */
    private String mBaseUrl = "";
    private boolean mIsLogin = false;
    private boolean mSaveUser = false;

    /**
     * Written on the IO thread with the result of handleApiVersion.
     */
    private boolean isForceUpdateApp = false;

    /**
     * Set to the inverse of ios_published, and only when the settings response is non-blank.
     * Because optBoolean yields false for a missing key, an absent flag makes this true.
     */
    private boolean isCloseGold = false;//看是否是审核模式，是是true，否false

    /**
     * Field initializers run in declaration order before the constructor body. Each one calls
     * getHost, so these defaults reflect AppApiManager's base URL at the moment the session is
     * created.
     */
    private String ContentcmsServerUrl =getHost() + "/cms";

    public String getExternalLive() {
        return externalLive;
    }

    public String getContentcmsServerUrl() {
        return ContentcmsServerUrl;
    }

    public void setContentcmsServerUrl(String contentcmsServerUrl) {
        ContentcmsServerUrl = contentcmsServerUrl;
    }

    private String PortalServerUrl = getHost();
    private String LiveServerUrl = getHost() + "/live";
    private String InteractionServerUrl =getHost() + "/interaction";
    private String CommunityServerUrl = getHost() + "/community";
    private String shopServerUrl =getHost() + "/shop";
    private String couponServerUrl = getHost() + "/coupon";
    private String adServerUrl = getHost() + "/ad";
    private String paikeServerUrl = getHost() + "/paike";

    private String baseMobileWebUrl = getHost() + "/m";

    private String eShopServerUrl = getHost() + "/eshop";

    /**
     * The share links are derived from the default mobile-web URL here and rebuilt only by
     * setBaseMobileWebUrl.
     */
    private String baseShareLiveUrl = baseMobileWebUrl + "/live/player/";
    private String baseShareGuessLiveUrl = baseMobileWebUrl + "/live/player-quiz/";// 猜题方式分享
    private String baseShareBackplayUrl = baseMobileWebUrl + "/live/playback/";
    /**
     * Empty until the settings response supplies wechat_mini_program_username.
     */
    private String wechatMiniProgramUsername = "";


    public String getWechatMiniProgramUsername() {
        return wechatMiniProgramUsername;
    }

    /**
     * Copied into CoreApp each time the settings are parsed.
     */
    private boolean isVerityTelphone = false;

    /**
     * Preferences store the port as a string, with defaults localhost and 8055. A non-numeric port
     * makes parseInt throw, and the catch swallows it, so both setServerUrl and the settings fetch
     * are skipped.
     */
    public void init() {
        try {
            SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(mContext);
            mServerHost = preference.getString("pref_url", "localhost");
            mServerPort = Integer.parseInt(preference.getString("pref_port", "8055"));
            setServerUrl(mServerHost, mServerPort);
            String appModelUrl = getAppBaseUrl();
            getAppModelUrl(appModelUrl);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * mContext must be set before init, because both the preference lookup and the later YZApp
     * init use it.
     */
    public AppSession(Context context) {
        mContext = context;
        init();
    }

    public String getAppBaseUrl(){
        return  getHost() + "/public/settings";
    }


    public String geteShopServerUrl() {
        return eShopServerUrl;
    }

    @SuppressLint("CheckResult")
    public void getAppModelUrl(String url) {
        Observable.just(url)
                .subscribeOn(Schedulers.io())
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String location) throws Exception {
                        // The request carries the app's current token.
                        String texts = HttpUtil.executeGet(location, new HttpParameters(), App.getInstance().getCurrentToken());
                        LogUtils.e("http", "url res == " + texts);
                        try
                        {
                            // A null or blank body skips all parsing, but the theme request and
                            // LiveShopHelper setup below still run with the current URLs.
                            if(texts != null && !TextUtils.isEmpty(texts.toString().trim())) {
                                JSONObject jsonObject = JsonCreater.jsonParseString(texts);
                                // optDouble yields NaN for a missing key, and every comparison
                                // with NaN is false, so a missing version never forces an update.
                                double androidMinVersion = jsonObject.optDouble("android_min_version");
                                double minBcApiVersion = jsonObject.optDouble("min_bc_api_version");
                                isForceUpdateApp =  handleApiVersion(androidMinVersion, minBcApiVersion);
                                isVerityTelphone = jsonObject.optBoolean("phone_verification");
                                CoreApp.getInstance().setOpenVerityTele(isVerityTelphone);

                                JSONArray api = jsonObject.optJSONArray("api");
                                JSONObject mweb = jsonObject.optJSONObject("mweb");
                                String youZanClientId = jsonObject.optString("youzan_client_id");
                                boolean revBool = jsonObject.optBoolean("ios_published");
                                wechatMiniProgramUsername = jsonObject.optString("wechat_mini_program_username");
                                String external = jsonObject.optString("external_live");
                                isCloseGold = !revBool;

                                // Each api entry can replace one service URL. An entry whose read
                                // throws JSONException is printed, and the loop moves on to the
                                // next entry.
                                if (api != null) {
                                    if (api.length() > 0) {
                                        for (int i = 0; i < api.length(); i++) {
                                            try {
                                                JSONObject json = (JSONObject) api.get(i);
                                                if (json != null) {
                                                    getChildUrl(json);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }


                                if (mweb != null) {
                                    String base_url = mweb.optString("base_url");
                                    if (!TextUtils.isEmpty(base_url)) {
                                        // The trailing slash is dropped so that appending
                                        // "/live/player/" in setBaseMobileWebUrl produces a single
                                        // slash.
                                        if(base_url.endsWith("/")) {
                                            base_url = base_url.substring(0, base_url.length() - 1);
                                        }
                                        setBaseMobileWebUrl(base_url);
                                    }
                                }

                                // The YZApp SDK is set up only when a client id is present, and it
                                // runs on this IO thread.
                                if(!TextUtils.isEmpty(youZanClientId)) {
                                    YZApp.getInstance().init(mContext, youZanClientId,new YZController());
                                }

                                if(!TextUtils.isEmpty(external)) {
                                    externalLive = external;
                                }
                            }
                            // These run after the overrides, so they pick up the updated portal
                            // and live URLs. The format places the app's version name after
                            // "version=".
                            ThemeMgr.requestThemeFromServer(String.format("%s/public/skin?type=1&platform=1&version=%s", getPortalServerUrl(), AndroidUtil.getVersionName(getContext())));
                            LiveShopHelper.getInstance().intHttpsUrls(getLiveServerUrl(), getPortalServerUrl(), geteShopServerUrl());
                        }
                        catch (ApiException ex) {
                            ex.printStackTrace();
                        }
                        return true;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Returns true and posts ApiVersionErrorActivity to the main thread when min_bc_api_version is
     * above 3.0 or android_min_version is above 1.0. For example, 3.0 and 1.0 return false, while
     * 3.1 and 1.0 return true. FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the
     * application context, not from an activity.
     */
    public boolean handleApiVersion(double androidMinVersion, double minBcApiVersion){
        if(minBcApiVersion > CURRENT_APP_API_VERSION || androidMinVersion > ANDROID_MIN_VERSION) {
            Observable.just("")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String ignored) {
                            Intent intent = new Intent(App.getInstance(), ApiVersionErrorActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            App.getInstance().getApplicationContext().startActivity(intent);
                        }
                    });

            return  true;
        }
        return false;
    }

    public boolean isForceUpdateApp(){
        return isForceUpdateApp;
    }

    /**
     * Routes the entry to one setter by its key, and unknown keys change nothing. base_url is
     * stored as given, so a missing base_url overwrites that service URL with optString's empty
     * default.
     */
    public void getChildUrl(JSONObject json){
        String key = json.optString("key");
        String base_url = json.optString("base_url");
        //cms
        if(TextUtils.equals("cms", key)){
            setContentcmsServerUrl(base_url);
        }
        //直播
        else if(TextUtils.equals("live", key)){
            setLiveServerUrl(base_url);
        }
        //社区
        else if(TextUtils.equals("community", key)){
            setCommunityServerUrl(base_url);
        }
        //通用
        else if(TextUtils.equals("general", key)){
            setPortalServerUrl(base_url);
        }
        //商城
        else if(TextUtils.equals("shop", key)){
            setShopServerUrl(base_url);
        }
        //广告
        else if(TextUtils.equals("ad", key)){
            setAdServerUrl(base_url);
        }
        //拍客
        else if(TextUtils.equals("paike", key)){
            setPaikeServerUrl(base_url);
        }
        //推广
        else if(TextUtils.equals("coupon", key)){
            setCouponServerUrl(base_url);
        }
        //互动
        else if(TextUtils.equals("interaction", key)){
            setInteractionServerUrl(base_url);
        }
    }

    public String getServerHost() {
        return mServerHost;
    }

    public int getServerPort()
    {
        return mServerPort;
    }

    public void setServerUrl(String siteUrl, int sitePort) {
        mServerHost = siteUrl;
        mServerPort = sitePort;

        if (sitePort == -1) {
            mBaseUrl = "https://" + mServerHost;
        } else {
            mBaseUrl = "https://" + mServerHost + (sitePort != 443 ? ":"+sitePort : "");
        }
    }

    public Context getContext() {
        return mContext;
    }

    public boolean IsLogin() {
        return mIsLogin;
    }

    public boolean IsSaveUser() {
        return mSaveUser;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }


    public String makeUrl(String postUrl, String... params) {
        String url = "";
        String port = (mServerPort != 443) ? ":"+String.valueOf(mServerPort) : "";
        String host = "https://" + mServerHost +  port + "/";

        url = host + postUrl ;

        try {
            if (params != null && params.length > 0) {
                url += "?";

                for (int i = 0; i < params.length; i += 2) {
                    String value = URLEncoder.encode(params[i + 1].toString(), "UTF-8");
                    url += params[i].toString() + "=" + value + "&";
                }
                // Removes the '&' left after the last pair.
                url = url.substring(0, url.length() - 1);
            }
        } catch (UnsupportedEncodingException e) {
            Log.e("AppApi", e.getMessage());
        }
        return url;
    }

    public String getPortalServerUrl() {
        return PortalServerUrl;
    }

    public void setPortalServerUrl(String portalServerUrl) {
        PortalServerUrl = portalServerUrl;
    }

    public String getLiveServerUrl() {
        return LiveServerUrl;
    }

    public void setLiveServerUrl(String liveServerUrl) {
        LiveServerUrl = liveServerUrl;
    }

    public String getInteractionServerUrl() {
        return InteractionServerUrl;
    }

    public void setInteractionServerUrl(String interactionServerUrl) {
        InteractionServerUrl = interactionServerUrl;
    }

    public String getCommunityServerUrl() {
        return CommunityServerUrl;
    }

    public void setCommunityServerUrl(String communityServerUrl) {
        CommunityServerUrl = communityServerUrl;
    }
    public String getBaseShareLiveUrl() {
        return baseShareLiveUrl;
    }
    public String getBaseShareGuessLiveUrl(){
        return baseShareGuessLiveUrl;
    }

    public String getBaseShareBackplayUrl() {
        return baseShareBackplayUrl;
    }

    public String getShopServerUrl() {
        return shopServerUrl;
    }

    public String getAdServerUrl() {
        return adServerUrl;
    }

    public void setAdServerUrl(String adServerUrl) {
        this.adServerUrl = adServerUrl;
    }

    public void setShopServerUrl(String shopServerUrl) {
        this.shopServerUrl = shopServerUrl;
    }

    public String getPaikeServerUrl() {
        return paikeServerUrl;
    }

    public void setPaikeServerUrl(String paikeServerUrl) {
        this.paikeServerUrl = paikeServerUrl;
    }

    public String getBaseMobileWebUrl() {
        return baseMobileWebUrl;
    }

    /**
     * All three share links are rebuilt from the new base, so they never point at the old
     * mobile-web host.
     */
    public void setBaseMobileWebUrl(String baseMobileWebUrl) {
        this.baseMobileWebUrl = baseMobileWebUrl;
        baseShareLiveUrl = baseMobileWebUrl + "/live/player/";
        baseShareGuessLiveUrl = baseMobileWebUrl + "/live/player-quiz/";
        baseShareBackplayUrl = baseMobileWebUrl + "/live/playback/";
    }

    public String getCouponServerUrl() {
        return couponServerUrl;
    }

    public void setCouponServerUrl(String couponServerUrl) {
        this.couponServerUrl = couponServerUrl;
    }

    public boolean isCloseGold() {
        return isCloseGold;
    }
}
