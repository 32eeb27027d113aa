/*
 * Hosts BaseFragment subclasses in DefaultFragmentActivity. One test stores a skin on the test
 * server, fetches it through ThemeMgr, and checks that the config reaches onThemeChanged both on a
 * page already open and on one opened afterwards. The other test registers ARouter's route group
 * and checks that a routed argument is injected into an @Autowired field through the hand-written
 * syringe class.
 */
package com.norrenia.core.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.norrenia.core.base.activity.DefaultFragmentActivity;
import com.norrenia.core.common_components.theme.LocalThemeConfig;
import com.norrenia.core.common_components.theme.ThemeMgr;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.test.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The skin from the server reaches the pages that extend BaseFragment. */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentThemeTest {

    /**
     * Keeps the last theme config it was given. title is filled by the syringe below, not by the
     * fragment itself.
     */
    public static class ThemedPage extends BaseFragment {
        LocalThemeConfig config;
        @Autowired
        String title;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return new FrameLayout(inflater.getContext());
        }

        @Override
        public void onThemeChanged(LocalThemeConfig configInfo) {
            config = configInfo;
        }
    }

    /** What ARouter generates for ThemedPage's routed field. */
    public static class ThemedPage$$ARouter$$Autowired implements ISyringe {
        /**
         * Reads "title" from the arguments and keeps the field's current value when the key is
         * absent. getArguments() must be non-null for this to run.
         */
        @Override
        public void inject(Object target) {
            ThemedPage substitute = (ThemedPage) target;
            substitute.title = substitute.getArguments().getString("title", substitute.title);
        }
    }

    private static ThemedPage open(Bundle args) {
        DefaultFragmentActivity.start(RuntimeEnvironment.getApplication(), ThemedPage.class.getName(), args);
        DefaultFragmentActivity activity = Robolectric.buildActivity(DefaultFragmentActivity.class,
                shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // DefaultFragmentActivity puts the page into android.R.id.content, so it is looked up by
        // that id.
        return (ThemedPage) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void serverSkinReachesOpenAndLaterPages() throws Exception {
        com.google.gson.JsonObject skin = new com.google.gson.JsonObject();
        // The skin matches type 1 and platform 1, the values used in the request URL below, and
        // sets the top text colour with an empty icon URL.
        skin.addProperty("type", 1);
        skin.addProperty("platform", 1);
        skin.addProperty("top_text_color", "#1E88E5");
        skin.addProperty("top_icon_url", "");
        TestServer.start().store.insert("skins", skin);
        ThemedPage open = open(null);

        String url = AppApiManager.getInstance().getPotrtServerUrl() + "/public/skin?type=1&platform=1&version=1.0.0";
        // The request runs on a separate thread and is joined, so the fetch has finished before
        // the test waits for the config to arrive on the page.
        Thread request = new Thread(() -> ThemeMgr.requestThemeFromServer(url));
        request.start();
        request.join();
        TestServer.await(() -> open.config != null && open.config.topTxtColor == Color.parseColor("#1E88E5"));
        assertTrue(TestServer.served("GET /public/skin"));
        // A page opened after the fetch gets the very same config object as the page that was
        // already open.
        assertSame(open.config, open(null).config);
        // Removes the stored skin so later tests do not get it.
        TestServer.start().store.table("skins").remove(skin);
    }

    @Test
    public void routedArgumentsReachThePage() {
        // ARouter's own routes, which its build plugin registers in the app
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$arouter());
        // The page's title field gets the value stored under "title".
        Bundle args = new Bundle();
        args.putString("title", "要闻");
        assertEquals("要闻", open(args).title);
    }
}
