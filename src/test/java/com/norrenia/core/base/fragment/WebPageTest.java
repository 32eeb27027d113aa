/*
 * Routes web fragments through WhiteTopBarActRouter into WhiteTopBarActivity with a user signed
 * in, and checks the URL each one loads in its WebView. URLs under the mobile web base get the
 * token and client=android appended, and one that already has a token gets only client=android. A
 * URL on another host loads unchanged. The shop fragments build eshop paths from their id and
 * count arguments. The first test also checks that back walks WebView history and that a received
 * title sets the top bar.
 */
package com.norrenia.core.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.ds.app.fragment.CommodityDetailsWebFragment;
import com.ds.app.fragment.MyOrderWebFragment;
import com.ds.app.fragment.PurchaseWebFragment;
import com.google.gson.Gson;
import com.norrenia.core.R;
import com.norrenia.core.base.activity.WhiteTopBarActivity;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.router_config.WhiteTopBarActRouter;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.modulecommon.usercenter.model.Account;
import com.norrenia.test.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web page and the shop pages, opened in WhiteTopBarActivity as the program routes them. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    /**
     * The token given to login, and expected in the loaded URLs.
     */
    private static final String TOKEN = "token-zhangsan";

    @Before
    public void setUp() {
        TestServer.start();
        AppUserManager.getInstance().login(TOKEN, new Gson().fromJson("{\"user\":{\"id\":1}}", Account.class));
    }

    @After
    public void tearDown() {
        // Signs out after every test so the signed-in state does not carry into other test
        // classes.
        AppUserManager.getInstance().logout();
    }

    private WhiteTopBarActivity route(String fragment, Bundle args) {
        // The intent recorded by the router is taken back from the shadow application and built
        // with setup().
        WhiteTopBarActRouter.routeAct(RuntimeEnvironment.getApplication(), fragment, "", "", args);
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(WhiteTopBarActivity.class, intent).setup().get();
    }

    private static BaseAndroidWebFragment page(WhiteTopBarActivity activity) {
        // WhiteTopBarActivity holds the fragment in core_top_bar_container.
        return (BaseAndroidWebFragment) activity.getSupportFragmentManager().findFragmentById(R.id.core_top_bar_container);
    }

    private static String loaded(WhiteTopBarActivity activity) {
        // Returns the last URL given to the WebView that mAgentWeb created.
        return shadowOf(page(activity).mAgentWeb.getWebCreator().get()).getLastLoadedUrl();
    }

    @Test
    public void whiteListedUrlGetsTokenAndBackWalksHistory() {
        String url = AppApiManager.getInstance().getMobileWebUrl() + "/app/features";
        Bundle args = new Bundle();
        args.putString(BaseAndroidWebFragment.PARAMS_URL, url);
        WhiteTopBarActivity activity = route(BaseAndroidWebFragment.class.getName(), args);
        // The URL has no query yet, so the token is added after "?" and client=android after "&".
        assertEquals(url + "?token=" + TOKEN + "&client=android", loaded(activity));

        WebView webView = page(activity).mAgentWeb.getWebCreator().get();
        // With two history entries, back calls goBack once instead of finishing the activity.
        shadowOf(webView).pushEntryToHistory(url);
        shadowOf(webView).pushEntryToHistory(url + "#more");
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // A title received from the page is copied into the top bar.
        page(activity).onReceivedTitle(webView, "功能介绍");
        assertEquals("功能介绍", ((android.widget.TextView) activity.findViewById(R.id.core_top_bar_title)).getText().toString());
    }

    @Test
    public void urlWithItsOwnTokenGetsNoSecondOne() {
        Bundle args = new Bundle();
        String url = AppApiManager.getInstance().getMobileWebUrl() + "/app/features?id=1&token=" + TOKEN;
        args.putString(BaseAndroidWebFragment.PARAMS_URL, url);
        // The URL already has a token in its query, so only "&client=android" is added.
        assertEquals(url + "&client=android", loaded(route(BaseAndroidWebFragment.class.getName(), args)));
    }

    @Test
    public void otherHostsGetNoToken() {
        Bundle args = new Bundle();
        args.putString(BaseAndroidWebFragment.PARAMS_URL, "http://elsewhere.test/page?a=1");
        // A host outside the mobile web base gets neither the token nor the client parameter.
        assertEquals("http://elsewhere.test/page?a=1", loaded(route(BaseAndroidWebFragment.class.getName(), args)));
    }

    @Test
    public void shopPagesLoadTheirEshopUrls() {
        String m = AppApiManager.getInstance().getMobileWebUrl();
        Bundle commodity = new Bundle();
        commodity.putLong(CommodityDetailsWebFragment.COMMODITY_ID, 2L);
        // Commodity 2 loads /eshop/commodities/2, and purchase of commodity 1 with count 3 puts
        // count=3 ahead of the token. The orders page needs no arguments, so it is routed with
        // null.
        assertEquals(m + "/eshop/commodities/2?token=" + TOKEN + "&client=android",
                loaded(route(CommodityDetailsWebFragment.class.getName(), commodity)));

        Bundle purchase = new Bundle();
        purchase.putLong(PurchaseWebFragment.COMMODITY_ID, 1L);
        purchase.putInt(PurchaseWebFragment.COUNT, 3);
        assertEquals(m + "/eshop/commodities/1/purchase?count=3&token=" + TOKEN + "&client=android",
                loaded(route(PurchaseWebFragment.class.getName(), purchase)));

        assertEquals(m + "/eshop/orders?token=" + TOKEN + "&client=android",
                loaded(route(MyOrderWebFragment.class.getName(), null)));
    }

}
