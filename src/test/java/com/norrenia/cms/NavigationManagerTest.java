/*
 * Feeds content entries parsed from JSON into NavigationManager.navigation and checks which screen
 * starts, by reading the intent back from the shadow application. The default and video types open
 * the detail screen and go into browse history, most recent first. A vote entry is looked up on
 * the server before its web page opens. A column needs the column list loaded first. Audio starts
 * the floating player, whose playing screen opens through the cms router. An unknown type starts
 * nothing.
 */
package com.norrenia.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ds.app.database.CmsBrowseManager;
import com.ds.app.navigation.INavigation;
import com.ds.app.navigation.NavigationManager;
import com.norrenia.cms.ui.activity.details.detail.NewCmsDetailsActivity;
import com.norrenia.core.base.activity.WhiteTopBarActivity;
import com.norrenia.core.base.fragment.BaseAndroidWebFragment;
import com.norrenia.core.base.activity.DefaultFragmentActivity;
import com.norrenia.core.base.activity.DzTopBarActivity;
import com.norrenia.core.common_components.cms.ColumnBasicListManager;
import com.ds.app.fragment.HeadLinePtrFragment;
import com.norrenia.modulecommon.navigation.INavigationData;
import com.norrenia.test.TestServer;

import android.os.Bundle;

import com.norrenia.cms.ui.activity.audio.CmsAudioPlayingActivity;
import com.norrenia.core.model.FloatViewEntity;
import com.norrenia.modulecommon.RouteCenter;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationManagerTest {

    @Before
    public void setUp() {
        CmsTestSupport.setUp();
    }

    @Test
    public void articleAndVideoOpenTheDetailAndAreSavedInHistory() {
        // A "default" entry opens the detail screen with its id in CMS_DETAIL_ID.
        NavigationManager.navigation(CmsTestSupport.app(), CmsTestSupport.entry("{\"id\":102,\"type\":\"default\",\"title\":\"a\"}"));
        Intent article = CmsTestSupport.nextStarted();
        assertEquals(NewCmsDetailsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(102L, article.getLongExtra(NewCmsDetailsActivity.CMS_DETAIL_ID, 0));
        NavigationManager.navigation(CmsTestSupport.app(), CmsTestSupport.entry("{\"id\":103,\"type\":\"video\",\"title\":\"v\"}"));
        Intent video = CmsTestSupport.nextStarted();
        // A "video" entry sets CMS_DETAIL_TYPE to true.
        assertTrue(video.getBooleanExtra(NewCmsDetailsActivity.CMS_DETAIL_TYPE, false));
        // History lists the most recent first: 103 was opened after 102, so it sits at index 0.
        assertEquals(103L, CmsBrowseManager.getAll().get(0).getId());
        assertEquals(102L, CmsBrowseManager.getAll().get(1).getId());
    }

    @Test
    public void linkOpensTheWebPageAndLooksUpAMissingUrl() {
        // The entry has no URL, so navigation requests item 109 from the server first. That is why
        // the GET is waited for before the intent is looked for.
        NavigationManager.navigation(CmsTestSupport.app(), CmsTestSupport.entry("{\"id\":109,\"type\":\"vote\",\"title\":\"专题：乡村振兴\"}"));
        TestServer.await(() -> TestServer.served("GET /cms/contents/109"));
        Intent[] web = new Intent[1];
        // nextStarted() stays null until navigation has started something. The one-element array
        // lets the lambda keep the intent it finally got.
        TestServer.await(() -> (web[0] = CmsTestSupport.nextStarted()) != null);
        assertEquals(WhiteTopBarActivity.class.getName(), web[0].getComponent().getClassName());
        // The page URL comes from the fetched item and points at item 102's body.
        assertTrue(web[0].getStringExtra(BaseAndroidWebFragment.PARAMS_URL).endsWith("/cms/contents/102/body"));
        // The title passed on is the entry's title followed by "...".
        assertEquals("专题：乡村振兴...", web[0].getStringExtra(WhiteTopBarActivity.KEY_TITLE));
    }

    @Test
    public void columnOpensTheColumnPage() {
        // The column list has to be loaded before navigating. The expected title "服务" comes from
        // that list for column_id 3, not from the entry's own title "x".
        boolean[] loaded = new boolean[1];
        ColumnBasicListManager.getInstance().load(() -> loaded[0] = true);
        TestServer.await(() -> loaded[0]);
        // The column to open is taken from column_id inside fieldsMap.
        NavigationManager.navigation(CmsTestSupport.app(), CmsTestSupport.entry("{\"id\":1,\"type\":\"column\",\"title\":\"x\",\"fieldsMap\":{\"column_id\":3}}"));
        Intent column = CmsTestSupport.nextStarted();
        assertEquals(DzTopBarActivity.class.getName(), column.getComponent().getClassName());
        assertEquals(HeadLinePtrFragment.class.getName(), column.getStringExtra(DefaultFragmentActivity.KEY_FRAGMENT_NAME));
        assertEquals("服务", column.getStringExtra(DzTopBarActivity.KEY_TITLE));
    }

    @Test
    public void audioPlaysInTheFloatingPlayerAndItsScreenShowsIt() {
        // The URL gets a 60000 ms media entry so the floating player can prepare and play it.
        String url = TestServer.start().baseUrl() + "/files/a110.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        NavigationManager.navigation(CmsTestSupport.app(), CmsTestSupport.entry("{\"id\":110,\"type\":\"audio\",\"title\":\"a\"}"));
        // Navigation has worked once the home router reports item 110 as the playing audio.
        TestServer.await(() -> RouteCenter.homeRouter().getAudioPlayingId() == 110);

        // the floating player opens the playing screen through the cms service
        ArrayList<FloatViewEntity> list = new ArrayList<>();
        // The floating player's entity is built by hand and put into the bundle under "entity",
        // with the full list under "entities".
        list.add(new FloatViewEntity(110, "广播：晨间新闻", "audio", 0, url, "县广播电台节目。", null));
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", list.get(0));
        bundle.putSerializable("entities", list);
        RouteCenter.cmsRouter().routeAudioPlayingAct(CmsTestSupport.app(), bundle);
        // The playing screen is built from the routed intent, and the check is that the entity's
        // description text is shown.
        CmsAudioPlayingActivity screen = Robolectric.buildActivity(CmsAudioPlayingActivity.class, CmsTestSupport.nextStarted()).setup().get();
        assertTrue(CmsTestSupport.texts(screen.getWindow().getDecorView()).contains("县广播电台节目。"));
    }

    @Test
    public void unknownTypeOpensNothing() {
        NavigationManager.navigation(CmsTestSupport.app(), CmsTestSupport.entry("{\"id\":5,\"type\":\"no-such-type\"}"));
        // null means the navigation started no activity.
        assertNull(CmsTestSupport.nextStarted());
    }

}
