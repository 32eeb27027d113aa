/*
 * Runs the app start under Robolectric against the test server: SplashActivity finishes, its next
 * intent opens MainTabActivity, and the tests check the tabs, the start-up requests, the
 * phone-binding and update dialogs, a launch link, double back to exit, the home service, the
 * floating audio player and the cached home ad. setUp starts the server, accepts the notice dialog
 * and gives every shadow media source a fixed duration so playback can be prepared without real
 * audio. launch is the shared path from splash to main tabs, and signIn logs a user in from a JSON
 * fragment. Background work is waited for by polling TestServer.await with a condition.
 */
package com.norrenia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.material.tabs.TabLayout;
import com.norrenia.ad.repo.HomeAdRepo;
import com.norrenia.core.CheckBindPhoneManager;
import com.norrenia.core.CheckBindUserInfoManager;
import com.norrenia.core.CoreApp;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.model.FloatViewEntity;
import com.norrenia.core.rx.RxBus;
import com.norrenia.core.utils.audioplayer.MusicAudioPlayMgrIjk;
import com.norrenia.core.widget.NoticeDialog;
import com.norrenia.core.widget.floatingVIew.AudioFloatingView;
import com.norrenia.home.ui.activity.MainTabActivity;
import com.norrenia.home.ui.activity.splash.SplashActivity;
import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.modulecommon.home.IHomeService;
import com.norrenia.modulecommon.usercenter.model.Account;
import com.norrenia.stubserver.StubServer;
import com.norrenia.test.TestServer;
import com.google.gson.JsonObject;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeStartTest {

    @Before
    public void setUp() {
        TestServer.start();
        NoticeDialog.getInstance().accept();
        // MediaInfo(3000, 0) gives every data source a 3000 ms duration and no preparation delay,
        // so any URL played in these tests prepares.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    private static void signIn(String token, String user) {
        // Wraps the user fragment in a user object before parsing; for id 1 the parsed text is
        // {"user":{"id":1,...}}.
        AppUserManager.getInstance().login(token, new com.google.gson.Gson().fromJson("{\"user\":" + user + "}", Account.class));
    }

    private MainTabActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash finishes only after its start-up work, so the test polls for that;
        // Robolectric then holds the intent it started.
        TestServer.await(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        // The splash must ask for the home tab through the showHome extra, otherwise launch fails
        // here.
        assertTrue(next.getBooleanExtra("showHome", false));
        return Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
    }

    @Test
    public void launchReachesMainTabsAndRunsStartUpTasks() {
        signIn("token-zhangsan", "{\"id\":1,\"nickname\":\"张三\",\"phone_number\":\"13800000001\"}");
        MainTabActivity main = launch();
        TabLayout tabs = main.findViewById(R.id.main_tab_bar);
        // Four tabs are expected; only the first and last labels are checked.
        assertEquals(4, tabs.getTabCount());
        assertEquals("新闻", tabs.getTabAt(0).getText());
        assertEquals("拍客", tabs.getTabAt(3).getText());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_tab_content).isVisible());
        // Start-up tasks run in the background, so the test waits until all four requests have
        // reached the server.
        TestServer.await(() -> TestServer.served("GET /public/settings") && TestServer.served("GET /public/apps")
                && TestServer.served("GET /ad/ads/home") && TestServer.served("POST /public/tasks"));
        TestServer.await(() -> CoreApp.getInstance().isOpenVerityTele());
        assertTrue(RouteCenter.homeRouter().isMainTabLive());
        assertTrue(RouteCenter.homeRouter().isMain(main));
    }

    @Test
    public void userWithoutPhoneIsAskedToBindOne() throws Exception {
        // The empty phone_number is what separates this user from the one in the first test.
        signIn("token-lisi", "{\"id\":2,\"nickname\":\"李四\",\"phone_number\":\"\"}");
        launch();
        TestServer.await(() -> CoreApp.getInstance().isOpenVerityTele());
        Thread.sleep(1700);
        TestServer.await(() -> CheckBindPhoneManager.getInstance().dialogIsShowing());
        // Only the phone dialog shows; the user-info dialog stays closed.
        assertFalse(CheckBindUserInfoManager.getInstance().dialogIsShowing());
    }

    @Test
    public void newerAppVersionOnTheServerShowsTheUpdateDialog() {
        // Keeps the returned server so the test can add a version row with version_code 2, which
        // the update dialog is expected to treat as newer.
        StubServer server = TestServer.start();
        JsonObject version = new JsonObject();
        version.addProperty("platform", "android");
        version.addProperty("version_code", 2);
        version.addProperty("version_name", "1.1.0");
        version.addProperty("apk", "app-1.1.0.apk");
        version.addProperty("description", "新版本");
        server.store.insert("apps", version);
        // The finally block removes the row even when the wait fails, so later tests see the apps
        // table without it.
        try {
            launch();
            TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        } finally {
            server.store.table("apps").remove(version);
        }
    }

    @Test
    public void launchLinkToAContentOpensItsDetail() {
        // A VIEW intent opens MainTabActivity directly, without the splash; the id 102 from the
        // path is expected in the detail activity's extras.
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://localhost/m/news/102"));
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, link).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("com.norrenia.cms.ui.activity.details.detail.NewCmsDetailsActivity", next.getComponent().getClassName());
        assertTrue(next.getExtras().toString().contains("102"));
    }

    @Test
    public void backTwiceLeaves() {
        MainTabActivity main = launch();
        // The first back press only shows the exit toast; the second one finishes the activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeServiceSelectsTabsAndRestartsTheLaunch() {
        MainTabActivity main = launch();
        IHomeService home = RouteCenter.homeRouter();
        TabLayout tabs = main.findViewById(R.id.main_tab_bar);
        // Selects through the home service rather than the tab bar: the last index, 3 with four
        // tabs, must become the selected item.
        home.setMainActivitySelectedItem(tabs.getTabCount() - 1);
        assertEquals(tabs.getTabCount() - 1, main.getSelectedItem());
        // Sets the basic-launch flag first, so the test can see exchangeLaunchType clear it and
        // restart at SplashActivity.
        SplashActivity.setBasicLaunch(true);
        home.exchangeLaunchType(main);
        assertFalse(SplashActivity.isBasicLaunch());
        assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void floatingPlayerPlaysTheChosenAudio() {
        MainTabActivity main = launch();
        // The audio file comes from the test server and, through the media info set in setUp,
        // prepares with a 3000 ms duration.
        String url = TestServer.start().baseUrl() + "/files/sample-audio.wav";
        ArrayList<FloatViewEntity> list = new ArrayList<>(Arrays.asList(
                new FloatViewEntity(7, "早间新闻", "audio", 2, url, "", ""),
                new FloatViewEntity(8, "午间新闻", "audio", 2, url, "", "")));
        // audioId 8 picks the second entity, so the playing id and the floating title must come
        // from it and not from the first.
        Intent data = new Intent().putExtra("entities", list).putExtra("audioId", 8L);
        RouteCenter.homeRouter().showInnerRadioView(data);
        TestServer.await(() -> RouteCenter.homeRouter().isMainTabFloatViewPlaying());
        assertEquals(8, RouteCenter.homeRouter().getAudioPlayingId());
        View title = main.getWindow().getDecorView().findViewById(R.id.float_audio_title);
        assertNotNull(title);
        assertEquals("午间新闻", ((android.widget.TextView) title).getText().toString());
    }

    /**
     * The manager lives as long as the process, and a bus message that an earlier test left queued
     * when it ended is never delivered, which stalls its subscription. A test of its bus handling
     * closes it and starts a new one, as at app start.
     */
    private static void newFloatAudioManager() throws Exception {
        FloatAudioManager.getInstance().onDestroy();
        // Clears the playing flag the old manager may have left set before the instance is
        // dropped.
        FloatAudioManager.getInstance().isPlaying = false;
        // Clears the private static instance field by reflection, so the next getInstance call
        // builds a new manager.
        Field instance = FloatAudioManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void playerClosedWhileTheRadioPlayedIsNotResumedByIt() throws Exception {
        newFloatAudioManager();
        launch();
        String url = TestServer.start().baseUrl() + "/files/sample-audio.wav";
        ArrayList<FloatViewEntity> list = new ArrayList<>(Arrays.asList(new FloatViewEntity(7, "早间新闻", "audio", 2, url, "", "")));
        Intent data = new Intent().putExtra("entities", list).putExtra("audioId", 7L);
        RouteCenter.homeRouter().showInnerRadioView(data);
        TestServer.await(() -> MusicAudioPlayMgrIjk.getInstance().isPlaying());
        // A pause posted on the bus stops playback; the test waits until the player reports it has
        // stopped.
        RxBus.getInstance().post(new Intent("AUDIO_PLAYING_PAUSE"));
        TestServer.await(() -> !MusicAudioPlayMgrIjk.getInstance().isPlaying());
        // The floating player is closed while playback stands paused by the bus message.
        AudioFloatingView.get().getView().findViewById(R.id.float_audio_close).performClick();
        // opened again later and paused by hand; then the radio ends
        RouteCenter.homeRouter().showInnerRadioView(data);
        TestServer.await(() -> MusicAudioPlayMgrIjk.getInstance().isPlaying());
        // A tap on the play button pauses the running audio by hand, so the continue message that
        // follows must not restart it.
        AudioFloatingView.get().getView().findViewById(R.id.float_audio_play).performClick();
        RxBus.getInstance().post(new Intent("AUDIO_PLAYING_CONTINUE"));
        // Idling the main looper delivers the bus message before the check that playback stayed
        // stopped.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MusicAudioPlayMgrIjk.getInstance().isPlaying());
    }

    @Test
    public void radioStateChangeBeforeAnyPlayerWasShownIsIgnored() throws Exception {
        List<Throwable> unhandled = new ArrayList<>();
        // Routes RxJava errors that no subscriber handles into a list, so a failure inside the
        // manager's bus handling shows up as an entry; the finally block restores the default
        // handler.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        try {
            // a manager whose floating player was never shown
            newFloatAudioManager();
            // Creates the new manager without ever showing a floating player.
            FloatAudioManager.getInstance();
            RxBus.getInstance().post(new Intent("AUDIO_PLAYING_STATE_CHANGE"));
            shadowOf(Looper.getMainLooper()).idle();
            // An empty list means the state-change message caused no unhandled error.
            assertEquals(new ArrayList<Throwable>(), unhandled);
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    /**
     * A fixed 360 by 640 dp xhdpi screen keeps the positions of the tabs and the player the same
     * on every run.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void tabsTakeTapsWhileTheFloatingPlayerPlaysAboveThem() {
        MainTabActivity main = launch();
        String url = TestServer.start().baseUrl() + "/files/sample-audio.wav";
        ArrayList<FloatViewEntity> list = new ArrayList<>(Arrays.asList(new FloatViewEntity(7, "早间新闻", "audio", 2, url, "", "")));
        RouteCenter.homeRouter().showInnerRadioView(new Intent().putExtra("entities", list).putExtra("audioId", 7L));
        TestServer.await(() -> RouteCenter.homeRouter().isMainTabFloatViewPlaying());
        TabLayout tabs = main.findViewById(R.id.main_tab_bar);
        int[] at = new int[2];
        // Taps tabs 1, 2, 3 and then 0, so each tap changes the selection and the start tab is
        // checked last.
        for (int i : new int[]{1, 2, 3, 0}) {
            // The TabLayout's first child is the strip that holds one view per tab.
            View tab = ((ViewGroup) tabs.getChildAt(0)).getChildAt(i);
            tab.getLocationInWindow(at);
            long t = android.os.SystemClock.uptimeMillis();
            // Taps the tab's centre in window coordinates: a tab at x 90 with width 90 is tapped
            // at x 135.
            float x = at[0] + tab.getWidth() / 2f, y = at[1] + tab.getHeight() / 2f;
            // Down and up at the same point 50 ms apart, dispatched from the decor view, so a view
            // drawn above the tabs would receive them first.
            main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
            // The condition is always true, so this call adds only what await does before its
            // first check.
            TestServer.await(() -> true);
            assertEquals(i, main.getSelectedItem());
        }
        View player = AudioFloatingView.get().getView();
        player.getLocationInWindow(at);
        int playerBottom = at[1] + player.getHeight();
        tabs.getLocationInWindow(at);
        // The player must be shown and end at or above the top of the tab bar, so it cannot cover
        // the tabs.
        assertTrue(player.isShown() && playerBottom <= at[1]);
    }

    @Test
    public void homeAdIsCachedAndShownAtTheNextLaunch() {
        // Requests the home ad with null arguments and waits until the repository has cached it;
        // the cached picture URL must name a file that exists.
        HomeAdRepo.requestHomeAd(null, null, null);
        TestServer.await(() -> HomeAdRepo.getAdFromCache() != null);
        String path = HomeAdRepo.getAdFromCache().getAd().getPicture_url();
        assertTrue(new File(path).exists());
        // A new splash shows the cached image and the skip button and stays open instead of
        // finishing at once.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(((ImageView) splash.findViewById(R.id.splash_ad_image)).getDrawable());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_skip).getVisibility());
        assertFalse(splash.isFinishing());
    }
}
