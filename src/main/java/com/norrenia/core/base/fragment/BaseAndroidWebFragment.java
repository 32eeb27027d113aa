/*
 * Hosts a web page in a fragment through AgentWeb. The URL comes from the arguments or from
 * getWebUrl(). If its host passes the whitelist check, token and client query parameters are
 * appended to it, and it is loaded once the view exists. A custom WebViewClient sets up the page
 * at start and hands non-http links to the system; in LUZHOU builds it also injects a font and
 * reroutes navigation from the main screen into a new activity. Share results arrive over RxBus
 * and are reported to the page through a JavaScript call. Lifecycle callbacks are forwarded to
 * AgentWeb.
 */
package com.norrenia.core.base.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norrenia.core.R;
import com.norrenia.core.base.activity.WhiteTopBarActivity;
import com.norrenia.core.common_components.web.StartNewActWebVoteFragment;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.app_config.AppBuildManager;
import com.norrenia.core.global_config.app_config.BuildApk;
import com.norrenia.core.global_config.app_config.BuildApkCheckManager;
import com.norrenia.core.global_config.router_config.WhiteTopBarActRouter;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.rx.RxBus;
import com.norrenia.core.widget.WebLongPressPop;
import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.modulecommon.util.CommonExtensionMethods;
import com.norrenia.thirdloginandshare.ShareCallBackEvent;
import com.norrenia.thirdloginandshare.share.ShareContent;
import com.norrenia.thirdloginandshare.share.SharePlatform;
import com.ds.fragmentbackhandler.FragmentBackHandler;
import com.just.library.AgentWeb;
import com.just.library.ChromeClientCallbackManager;

import io.reactivex.disposables.Disposable;

import java.io.IOException;

public class BaseAndroidWebFragment extends BaseAutoRefreshFragment implements ChromeClientCallbackManager.ReceivedTitleCallback, FragmentBackHandler {
    protected AgentWeb mAgentWeb;
    /**
     * Argument key read in onCreateView; an absent or empty value falls back to getWebUrl().
     */
    public static final String PARAMS_URL = "BaseAndroidWebFragment_web_url";
    public String mUrl = "";
    private RelativeLayout webViewContainer;
    protected LinearLayout topWebView;
    protected Activity activity;
    public interface OnWebLoadChanged{
        void onWebChanged();
    }
    /**
     * Invoked from the chrome client on every progress change, not only when loading completes.
     */
    public OnWebLoadChanged onWebLoadChanged;
    /**
     * Stores only the raw URL; the token parameters are appended later, in onCreateView.
     */
    public static BaseAndroidWebFragment newInstance(String url) {

        BaseAndroidWebFragment newFragment = new BaseAndroidWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAMS_URL, url);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    private Disposable shareSubscription;
    /**
     * Disposing any earlier subscription keeps a recreated view from stacking a second listener on
     * the same events.
     */
    private void initShareSubscription() {
        if (shareSubscription != null) {
            shareSubscription.dispose();
        }
       // onShareSucceedCallback runs for every event, including failed ones. The page is told only
       // when the share succeeded and a platform was picked. The platform is cleared either way,
       // so a later event with no new pick reports nothing.
       shareSubscription =  RxBus.getInstance().toObserverable(ShareCallBackEvent.class).subscribe(shareCallBackEvent -> {
            onShareSucceedCallback();
            if(shareCallBackEvent!=null&&shareCallBackEvent.isShareSuccess()){
                if(currentSharePlatform!=null) {
                    callbackNativeShare(getPlatformString(currentSharePlatform));
                }
            }
            currentSharePlatform = null;
        });
    }

    protected void onShareSucceedCallback() {
    }


    /**
     * The returned string is what the page receives; any other or null platform yields an empty
     * string.
     */
    protected String getPlatformString(SharePlatform platform){
        if(platform==SharePlatform.Wechat){
            return "wechat";
        }else if(platform==SharePlatform.QQ){
            return "qq";
        }else if(platform==SharePlatform.QQ_ZONE){
            return "qq_zone";
        }else if(platform==SharePlatform.Wechat_FRIENDS){
            return "wechat_friends";
        }else if(platform==SharePlatform.WeiBo){
            return "weibo";
        }
        return "";
    }
    /**
     * Needs mAgentWeb, so it only works after onViewCreated; the platform is embedded in single
     * quotes inside the JavaScript URL.
     */
    protected void callbackNativeShare(String platform){
          mAgentWeb.getLoader().loadUrl("javascript:window.DfsxWeb.callbackNativeShare('"+platform+"')");
    }
    /**
     * Set by the long-press popup's callback when the user picks a platform, and reset after each
     * share event.
     */
    protected SharePlatform currentSharePlatform;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View root = inflater.inflate(R.layout.frag_base_webview_layout, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getString gives null when the key is missing; TextUtils.isEmpty below treats null as
            // empty, so getWebUrl() still applies.
            mUrl = bundle.getString(PARAMS_URL);
        }
        if (TextUtils.isEmpty(mUrl)) {
            mUrl = getWebUrl();
        }
        // Runs before onViewCreated, so the loaded URL already carries the parameters.
        checkUrl();
        return root;
    }

    private void checkUrl() {

        if (checkWhiteList(mUrl)) {
            mUrl = mUrl + getWebUrlParams();
        }
    }

    /**
     * Also used by shouldOverrideUrlLoading against the current page URL. When notCheckWhiteList()
     * is true, every URL passes, including an empty one.
     */
    private boolean checkWhiteList(String url) {
        if (BuildApkCheckManager.notCheckWhiteList()) {
            return true;
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // 存在于基础域名或者后台配置的白名单列表中，则允许传token
        return isOnBaseWebHost(url, AppApiManager.getInstance().getBaseMobileWebUrl()) || AppApiManager.getInstance().checkInSafeDomains(url);
    }

    private boolean isOnBaseWebHost(String url, String baseUrl) {
        if (TextUtils.isEmpty(baseUrl)) {
            return false;
        }
        String baseHost = Uri.parse(baseUrl.contains("://") ? baseUrl : "http://" + baseUrl).getHost();
        String host = Uri.parse(url).getHost();
        return host != null && baseHost != null && host.equalsIgnoreCase(baseHost);
    }

    protected String getUrlScheme(){
        return AppApiManager.getInstance().getMobileWebUrl();
    }
    /**
     * Hook for subclasses that pass no URL argument; the default empty string leaves mUrl empty.
     */
    protected String getWebUrl() {
        return "";
    }

    private String getWebUrlParams() {
        return getWebUrlParams(mUrl);
    }

    /**
     * Starts from "?token=<t>&client=android". Any substring "token" in the URL drops the token
     * pair, and an existing "?" turns the leading "?" into "&". Example: "p?token=x" gives
     * "&client=android".
     */
    protected String getWebUrlParams(String url) {

        String params = "?token=" + AppUserManager.getInstance().getCurrentToken() + "&client=android";
        if (url.contains("token")) {
            params = params.replace("token=" + AppUserManager.getInstance().getCurrentToken() + "&", "");
        }
        if (url.contains("?")) {
            params = params.replace("?", "&");
        }
        return params;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        topWebView = view.findViewById(R.id.top_web_view);
        webViewContainer = view.findViewById(R.id.web_view_container);
         // mUrl was settled in onCreateView, so any appended parameters are present before the
         // first load. A web instance of an earlier view of this fragment is released first.
         releaseWeb();
         // Places the WebView in the container at full size with the default progress indicator,
         // registers this as title callback plus both custom clients, then starts loading mUrl.
         mAgentWeb = AgentWeb.with(this)
                 .setAgentWebParent(webViewContainer, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                 .useDefaultIndicator()
                 .setReceivedTitleCallback(this)
                 .setWebViewClient(webViewClient)
                 .setWebChromeClient(mWebChromeClient)
                 .createAgentWeb()
                 .ready()
                 .go(mUrl);
        mAgentWeb.getAgentWebSettings().getWebSettings().setMediaPlaybackRequiresUserGesture(false);
        // Any download is opened in the browser, and the host activity is finished, closing this
        // screen.
        mAgentWeb.getWebCreator().get().setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            if (null != getActivity()) {
                CommonExtensionMethods.openUrlFromBrowse(getActivity(),url);
                getActivity().finish();
            }
        });
        String userAgentStr = mAgentWeb.getAgentWebSettings().getWebSettings().getUserAgentString();
        if(userAgentStr == null){
            userAgentStr = "";
        }
        // Appends a space and the app marker to the default User-Agent; a null default becomes
        // just the marker after the space.
        String newUserAgent = userAgentStr.concat(" ").concat("dfsx-app-webview");
        mAgentWeb.getAgentWebSettings().getWebSettings().setUserAgentString(newUserAgent);

        setLongOnclick();
        initShareSubscription();
    }

    private void setLongOnclick() {
        WebView webView = mAgentWeb.getWebCreator().get();
        // Returning false for non-image hits leaves the WebView's normal long-press handling in
        // place. A new popup is built on each press, and its callback records the chosen platform
        // for the share event.
        webView.setOnLongClickListener(v -> {
            final WebLongPressPop webLongPressPop = new WebLongPressPop(activity, sharePlatform -> currentSharePlatform = sharePlatform);
            int type = webView.getHitTestResult().getType();
            if (type != WebView.HitTestResult.IMAGE_TYPE && type != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)
                return false;
            //添加保存图片的点击事件
            webLongPressPop.show(v,webView.getHitTestResult().getExtra());
            return true;
        });
    }


    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every SSL error cancels the load instead of proceeding.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Settings, JavaScript included, are reapplied on every page start before the subclass
            // hook runs.
            WebSettings settings = view.getSettings();
            //开启JS交互
            settings.setJavaScriptEnabled(true);
            settings.setSupportZoom(true);
            settings.setUseWideViewPort(true);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.setLoadWithOverviewMode(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //对5.0及以上版本
                CookieManager.getInstance().setAcceptThirdPartyCookies(view, true);//接受第三方cookie
            }
            onWebPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            onWebPageFinished(view,  url);
            // After each page finishes, a style tag is added whose font source contains the font
            // file name; shouldInterceptRequest answers that request from the assets.
            if (AppBuildManager.getInstance().getBuildApk() == BuildApk.LUZHOU) {
                // 注入自定义字体
                String systemFontJs = "javascript:!function(){s=document.createElement('style');s.innerHTML=\"@font-face{font-family:FZBIAOYSK;src:url('**injection**/FZBIAOYSK.ttf');}*{font-family:FZBIAOYSK !important;}\";document.getElementsByTagName('head')[0].appendChild(s);document.getElementsByTagName('body')[0].style.fontFamily = \"FZBIAOYSK\";}()";
                view.loadUrl(systemFontJs);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // 添加字体
            WebResourceResponse response = super.shouldInterceptRequest(view, url);
            if (AppBuildManager.getInstance().getBuildApk() == BuildApk.LUZHOU) {
                // Any URL containing the font file name is served from the app assets. If opening
                // the asset fails, the super response is kept.
                if (null != url && url.contains("FZBIAOYSK.ttf")) {
                    try {
                        response = new WebResourceResponse("application/x-font-ttf", "UTF8", getContext().getAssets().open("fonts/FZBIAOYSK.ttf"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return response;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request overload delegates to the string overload, so both callback versions
            // share one decision path.
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }


        @Override
        public void onLoadResource(WebView view, String url) {
            Log.e("TAG", "web load url == " + url);
            super.onLoadResource(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A non-http link is opened through an implicit Intent only if the current page passes
            // the whitelist. A failed launch is swallowed, but the load is still consumed.
            // Otherwise control falls through.
            if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                if(checkWhiteList(view.getUrl())) {
                    try {
                        Intent intent = new Intent();
                        intent.setData(Uri.parse(url));
                        getContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            }
            if (AppBuildManager.getInstance().getBuildApk() == BuildApk.LUZHOU) {
                // On the main screen every navigation opens StartNewActWebVoteFragment in a new
                // activity instead of this WebView. The current page's title is cut to 15
                // characters, so a 20-character title keeps its first 15.
                if (RouteCenter.homeRouter().isMain(getActivity())) {
                    Bundle bundle = new Bundle();
                    ShareContent shareContent = getShareContent();
                    // The content's URL is replaced by the target, while the title and description
                    // stay those of the current page.
                    shareContent.setUrl(url);
                    String title = shareContent.getTitle();
                    if (title != null && !TextUtils.isEmpty(title))
                        title = title.substring(0, Math.min(title.length(), 15));
                    bundle.putSerializable("object", shareContent);
                    bundle.putString(PARAMS_URL, shareContent.url);
                    WhiteTopBarActRouter.routeAct(getContext(), StartNewActWebVoteFragment.class.getName(), title, R.drawable.cvideo_share, bundle);
                    return true;
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    public void setOnProgressChanged(OnWebLoadChanged onWebLoadChanged) {
        this.onWebLoadChanged = onWebLoadChanged;
    }

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Log.d("TAG", "onProgressChanged: 22222222222222");
            if (onWebLoadChanged != null) {
                onWebLoadChanged.onWebChanged();
            }
        }

    };

    protected void onWebPageStarted(WebView view, String url, Bitmap bitmap) {

    }

    protected void onWebPageFinished(WebView view, String url) {

    }

    /**
     * Empty override: this fragment does nothing on auto-refresh.
     */
    @Override
    public void updateAutoRefresh() {

    }


    private ShareContent getShareContent(){
        ShareContent shareContent = new ShareContent();
        shareContent.setTitle(mAgentWeb.getWebCreator().get().getTitle());
        shareContent.disc = getContext().getResources().getString(R.string.share_content);
        shareContent.setUrl(mAgentWeb.getWebCreator().get().getUrl());
        return shareContent;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers lifecycle calls that arrive before onViewCreated has built
        // AgentWeb.
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mAgentWeb != null) {
            // Passes activity results to AgentWeb so a file chooser opened by the page receives
            // the picked file.
            mAgentWeb.uploadFileResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void releaseWeb() {
        if (null != mAgentWeb) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
    }

    @Override
    public void onDestroy() {
        // The subscription is disposed before teardown, so share events stop reaching a fragment
        // that is being destroyed.
        if (shareSubscription != null) {
            shareSubscription.dispose();
        }
        super.onDestroy();
        releaseWeb();
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        // The blank-page placeholder title and empty titles are ignored; only a
        // WhiteTopBarActivity host gets its title updated.
        if ("about:blank".equals(title)) {
            return;
        }
        if (!TextUtils.isEmpty(title)) {
            if (getActivity() instanceof WhiteTopBarActivity) {
                WhiteTopBarActivity activity = (WhiteTopBarActivity) getActivity();
                activity.setTitleText(title);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // The boolean tells the back handler whether AgentWeb consumed the press.
        return mAgentWeb.back();
    }

}
