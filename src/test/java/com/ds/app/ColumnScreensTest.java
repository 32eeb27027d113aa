/*
 * Drives the column screens in Robolectric against the stub server. Each test opens a column
 * either as a tapped navigation item or by hosting the fragment that ColumnFragmentManager picks
 * for a column entry. It then waits for server data to appear and taps rows, grid cells or
 * buttons. The column list is loaded before each test so entries can be looked up by id.
 * Assertions check the shown texts, the next started intent, or the server's request log.
 */
package com.ds.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ds.app.business.ColumnFragmentManager;
import com.ds.app.business.ColumnHelperManager;
import com.ds.app.fragment.HeadLinePtrFragment;
import com.ds.app.fragment.LiveShopParentFragment;
import com.ds.app.navigation.NavigationManager;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.norrenia.cluereport.ClueTestBase;
import com.norrenia.cms.ui.activity.details.detail.NewCmsDetailsActivity;
import com.norrenia.core.base.activity.DefaultFragmentActivity;
import com.norrenia.core.base.activity.DzTopBarActivity;
import com.norrenia.core.base.fragment.BaseAndroidWebFragment;
import com.norrenia.core.common_components.cms.ColumnBasicListManager;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.datarequest.DataRequest;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;
import com.norrenia.stubserver.Store;
import com.norrenia.test.TestServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;
import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The older column pages, opened the way a column item opens them: NavigationManager → NavigationColumn. */
@RunWith(RobolectricTestRunner.class)
public class ColumnScreensTest extends ClueTestBase {

    /**
     * Loads the server's column list before each test and blocks until it arrives; several tests
     * then look columns up by id with findEntryById.
     */
    @Before
    public void loadColumns() {
        // A one-element array, because a flag the anonymous callback sets must be effectively
        // final.
        boolean[] done = {false};
        ColumnHelperManager columns = new ColumnHelperManager(app);
        columns.setCallback(new DataRequest.DataCallback<ArrayList<ColumnCmsEntry>>() {
            @Override
            public void onSuccess(boolean fromCache, ArrayList<ColumnCmsEntry> data) {
                done[0] = true;
            }

            @Override
            public void onFail(ApiException e) {
                // A failed load becomes an AssertionError that carries the ApiException, instead
                // of just leaving the flag unset.
                throw new AssertionError(e);
            }
        });
        columns.getAllColumns(false);
        await(() -> done[0]);
    }

    /** Taps a column item of the given column id and starts the page it asks for. */
    private Activity openColumn(long columnId) {
        // Builds the same entry a tapped column item carries, with type "column" and the id under
        // fieldsMap.column_id, and hands it to NavigationManager, which starts the page.
        NavigationManager.navigation(app, new Gson().fromJson(
                "{\"type\":\"column\",\"title\":\"栏目\",\"fieldsMap\":{\"column_id\":" + columnId + "}}", ContentCmsEntry.class));
        return startNext();
    }

    /** Signs in and opens the community column; its list of posts. */
    private RecyclerView openCommunity() {
        login();
        // Column 510 is the community column in the stub data; the user has to be signed in before
        // the page loads.
        Activity page = openColumn(510);
        // Waits for a seeded post to show, so that the list rows are bound before the caller looks
        // them up.
        await(() -> texts(page).contains("河边的步道修好了，晚上散步很舒服"));
        return find(page.getWindow().getDecorView(), RecyclerView.class);
    }

    /** The row of the list that shows the text. */
    private static int rowOf(RecyclerView list, String text) {
        // There is no upper bound: the text must be in a row that is already laid out. If the
        // search reaches a position with no bound holder, findViewHolderForAdapterPosition returns
        // null and the call throws. Example: if the second row holds the post, the result is 1.
        for (int i = 0; ; i++) if (texts(list.findViewHolderForAdapterPosition(i).itemView).contains(text)) return i;
    }

    private static RecyclerView find(android.view.View root, Class<?> type) {
        // Only meant for RecyclerView types; a view of any other type would fail the cast, and no
        // match returns null.
        return (RecyclerView) findView(root, type);
    }

    /**
     * Depth-first search in child order that returns the first match that is shown. isShown also
     * needs every ancestor to be visible, so views on hidden pages or behind GONE parents are
     * skipped.
     */
    private static android.view.View findView(android.view.View v, Class<?> type) {
        if (type.isInstance(v) && v.isShown()) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View found = findView(((android.view.ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void pagerColumnShowsSubColumnTabsAndGridItemOpensTheArticle() {
        // Column 500 is a pager column, and its sub-columns become tabs.
        Activity page = openColumn(500);
        TabLayout tabs = (TabLayout) findView(page.getWindow().getDecorView(), TabLayout.class);
        // Tab labels arrive with the data, so the test waits for all seven before checking the
        // first and the last.
        await(() -> tabs.getTabCount() == 7);
        assertEquals("便民", tabs.getTabAt(0).getText().toString());
        assertEquals("主播", tabs.getTabAt(6).getText().toString());
        await(() -> texts(page).contains("社保查询") && texts(page).contains("政务大厅"));

        // Taps row 0 itself, not one of its child views; the grid item starts the article detail
        // with its content id, 5003.
        tapRow(find(page.getWindow().getDecorView(), RecyclerView.class), 0, 0);
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(NewCmsDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(5003, detail.getLongExtra(NewCmsDetailsActivity.CMS_DETAIL_ID, 0));
    }

    @Test
    public void mattsColumnListsSubColumnsThatOpenTheirPage() {
        // Column 505 lists sub-columns; tapping one starts DzTopBarActivity with the fragment
        // class named in the intent.
        Activity page = openColumn(505);
        await(() -> texts(page).contains("文旅") && texts(page).contains("体育"));

        tapRow(find(page.getWindow().getDecorView(), RecyclerView.class), 0, 0);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(HeadLinePtrFragment.class.getName(), next.getStringExtra(DefaultFragmentActivity.KEY_FRAGMENT_NAME));
        // The activity is built from the captured intent, because Robolectric does not start it on
        // its own.
        Activity news = Robolectric.buildActivity(DzTopBarActivity.class, next).setup().get();
        await(() -> texts(news).contains("古镇灯会开幕"));
    }

    @Test
    public void departmentGridShowsLetterLogosAndOpensTheDepartmentNews() {
        // Column 502 shows departments as a grid.
        Activity page = openColumn(502);
        await(() -> texts(page).contains("公安局"));
        // The letter logo is its own text, made of the name's first character.
        assertTrue(texts(page).contains("公\n"));

        GridView grid = (GridView) findView(page.getWindow().getDecorView(), GridView.class);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent next = shadowOf(page).getNextStartedActivity();
        // The department's column id, 503, is passed as the "id" extra, and the news page opened
        // with it lists that column's contents.
        assertEquals(503, next.getLongExtra("id", 0));
        Activity news = Robolectric.buildActivity(DzTopBarActivity.class, next).setup().get();
        await(() -> texts(news).contains("冬季防火提示"));
    }

    @Test
    public void communityColumnListsPostsAndPraiseReachesTheServer() {
        RecyclerView list = openCommunity();
        // The seeded post starts with no likes.
        assertFalse(texts(list).contains("1赞"));

        // The row index is looked up by text, not fixed, because the order of posts comes from the
        // server.
        tapRow(list, rowOf(list, "河边"), com.norrenia.lasa.app.R.id.cmy_praise_view);
        await(() -> texts(list).contains("1赞"));
        // The like is checked in the server's request log, not only on screen.
        assertTrue(TestServer.served("POST /community/posts/8001/like"));
    }

    @Test
    public void communityPostOpensWithItsRepliesAndTakesAComment() {
        RecyclerView list = openCommunity();
        // 0 as the view id taps the row itself, which opens the post with its replies.
        tapRow(list, rowOf(list, "河边"), 0);
        Activity post = startNext();
        await(() -> texts(post).contains("张三：点赞"));
        ((EditText) findView(post.getWindow().getDecorView(), EditText.class)).setText("确实不错");
        findView(post.getWindow().getDecorView(), Button.class).performClick();
        // The new reply is shown as the user's nickname, a colon and the text.
        await(() -> texts(post).contains("张三：确实不错"));
        assertTrue(TestServer.served("POST /community/posts/8001/replies"));
    }

    @Test
    public void communityPostIsFavouredSharedAndDeleted() {
        RecyclerView list = openCommunity();
        // Favouring is checked only in the request log; the list shows nothing that changes.
        tapRow(list, rowOf(list, "河边"), com.norrenia.lasa.app.R.id.comnity_item_favority);
        await(() -> TestServer.served("POST /community/posts/8001/favorite"));
        tapRow(list, rowOf(list, "河边"), com.norrenia.lasa.app.R.id.comnity_item_share);
        // The share popup opens at once, with no server call to wait for.
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        // The row is looked up again after each action, because a row's position can change.
        tapRow(list, rowOf(list, "农贸"), com.norrenia.lasa.app.R.id.comnity_del_btn);
        await(() -> !texts(list).contains("周末农贸市场有新鲜草莓"));
        assertTrue(TestServer.served("DELETE /community/posts/8002"));
    }

    @Test
    public void liveShopPageListsRoomsAndEntersOne() {
        // The cast selects the start overload that takes a Bundle.
        DefaultFragmentActivity.start(app, LiveShopParentFragment.class.getName(), (android.os.Bundle) null);
        Activity page = startNext();
        await(() -> texts(page).contains("年货直播间"));

        android.widget.ListView rooms = (android.widget.ListView) findView(page.getWindow().getDecorView(), android.widget.ListView.class);
        // performItemClick on the first child fires the list's item listener as a tap on room 0
        // would.
        rooms.performItemClick(rooms.getChildAt(0), 0, 0);
        Intent room = shadowOf(page).getNextStartedActivity();
        // Entering a room opens a web page whose URL ends with the live player path for room 7001.
        assertTrue(room.getStringExtra(BaseAndroidWebFragment.PARAMS_URL).endsWith("/m/live/player/7001"));
    }

    @Test
    public void gridColumnRefreshesAgainAfterAFailedRefresh() {
        ColumnCmsEntry grid = ColumnBasicListManager.getInstance().findEntryById(501);
        // Column 501 is a grid column; host puts the fragment ColumnFragmentManager picks for it
        // into an activity.
        Activity page = host(ColumnFragmentManager.getInstance().getScrollItemByCategory(grid, 0).getFragment());
        // The first load must finish before the pull-to-refresh is driven.
        await(() -> TestServer.served("GET /cms/columns/501/"));
        android.view.View ptr = findView(page.getWindow().getDecorView(), PtrFrameLayout.class);
        // The refresh during the server outage fails.
        whileServerDown(() -> pullDown(ptr));
        // Counts the column requests made up to and including the failed refresh, so that only a
        // later request can pass the next check.
        long before = TestServer.start().log.stream().filter(l -> l.startsWith("GET /cms/columns/501/")).count();
        pullDown(ptr);
        // A pull after the failed one has to reach the server again.
        await(() -> TestServer.start().log.stream().filter(l -> l.startsWith("GET /cms/columns/501/")).count() > before);
    }

    @Test
    public void linkAndShowWhoseLookupFailsOpenNothing() {
        List<Throwable> unhandled = new ArrayList<>();
        // RxJava sends errors that have no observer to take them to this global handler, so a
        // failed lookup that nothing handled shows up in the list.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        try {
            // Neither content 99999 nor show 99999 exists on the server.
            NavigationManager.navigation(app, new Gson().fromJson("{\"id\":99999,\"type\":\"link\",\"title\":\"t\"}", ContentCmsEntry.class));
            NavigationManager.navigation(app, new Gson().fromJson("{\"id\":1,\"type\":\"show\",\"fieldsMap\":{\"show_id\":99999}}", ContentCmsEntry.class));
            await(() -> TestServer.served("GET /cms/contents/99999") && TestServer.served("GET /cms/shows/99999"));
            // After both lookups have been served, the test waits up to 500 ms for a late error
            // and stops early if one arrives.
            long end = System.currentTimeMillis() + 500;
            await(() -> !unhandled.isEmpty() || System.currentTimeMillis() > end);
            // Comparing with an empty list prints any collected errors when it fails.
            assertEquals(new ArrayList<Throwable>(), unhandled);
            assertEquals(null, shadowOf(app).getNextStartedActivity());
        } finally {
            // The handler is global and outlives the test, so it is reset even when an assertion
            // fails.
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    @Test
    public void unknownColumnOpensTheEmptyPage() {
        // 99999 matches no column, so navigation falls back to the empty page, whose text is
        // already set when startNext returns.
        Activity page = openColumn(99999);
        assertTrue(texts(page).contains("栏目暂无内容"));
    }

    @Test
    public void tvColumnTapOpensTheShowsLiveRoom() {
        ColumnCmsEntry tv = ColumnBasicListManager.getInstance().findEntryById(508);
        Activity page = host(ColumnFragmentManager.getInstance().getScrollItemByCategory(tv, 0).getFragment());
        // Column 508 is a TV column, and its first row is a channel.
        await(() -> texts(page).contains("综合频道"));
        tapRow(find(page.getWindow().getDecorView(), RecyclerView.class), 0, 0);
        // The tap first looks up show 61, and only after that reply does it start the live room.
        await(() -> TestServer.served("GET /cms/shows/61"));
        Intent[] room = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the first one that is not null
        // is kept in the array for the assertion.
        await(() -> (room[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertTrue(room[0].getStringExtra(BaseAndroidWebFragment.PARAMS_URL).endsWith("/m/live/player/7001"));
    }

    @Test
    public void hostColumnListsTheHostsFromTheLiveServerAndOpensOne() {
        ColumnCmsEntry hosts = ColumnBasicListManager.getInstance().findEntryById(511);
        Activity page = host(ColumnFragmentManager.getInstance().getScrollItemByCategory(hosts, 0).getFragment());
        await(() -> texts(page).contains("主播小雨") && texts(page).contains("主播阿杰"));
        // The host list comes from the live server's first page, 20 per page.
        assertTrue(TestServer.served("GET /live/hosts?page=1&size=20"));
        tapRow(find(page.getWindow().getDecorView(), RecyclerView.class), 0, 0);
        Activity host = startNext();
        await(() -> texts(host).contains("主播小雨"));
    }

    @Test
    public void innerHorizontalColumnShowsSeveralSubColumns() {
        // The entry is built here, not taken from the loaded list, so only the inner_horizontal
        // key decides the fragment; id 505 reuses the sub-columns of column 505.
        ColumnCmsEntry row = new Gson().fromJson("{\"id\":505,\"name\":\"矩阵\",\"key\":\"inner_horizontal\"}", ColumnCmsEntry.class);
        Activity page = host(ColumnFragmentManager.getInstance().getScrollItemByCategory(row, 0).getFragment());
        await(() -> texts(page).contains("文旅") && texts(page).contains("体育"));
    }

    @Test
    public void newsColumnLoadsItsNextPageOnPullUp() {
        Store store = TestServer.start().store;
        // Adds column 530 with 25 contents, more than one page of 20.
        store.insert("columns", JsonParser.parseString("{\"id\":530,\"parent_id\":-1,\"name\":\"快讯\",\"key\":\"news\"}").getAsJsonObject());
        for (int i = 1; i <= 25; i++) {
            store.insert("contents", JsonParser.parseString("{\"columnId\":530,\"title\":\"快讯" + i
                    + "\",\"type\":\"default\",\"publish_time\":" + i + ",\"like_count\":0}").getAsJsonObject());
        }
        ColumnCmsEntry news = new Gson().fromJson("{\"id\":530,\"name\":\"快讯\",\"key\":\"news\"}", ColumnCmsEntry.class);
        Activity page = host(ColumnFragmentManager.getInstance().getScrollItemByCategory(news, 0).getFragment());
        RecyclerView list = find(page.getWindow().getDecorView(), RecyclerView.class);
        await(() -> rows(list) == 20);
        list.scrollToPosition(19);
        // Waits until the list cannot scroll down any more, which is where the pull-up to load the
        // next page starts.
        await(() -> !list.canScrollVertically(1));
        pullUp((SmartRefreshLayout) findView(page.getWindow().getDecorView(), SmartRefreshLayout.class));
        // The second page adds the remaining 5 rows: 20 + 5 = 25.
        await(() -> rows(list) == 25);
        assertTrue(TestServer.served("GET /cms/columns/530/contents?page=2&size=20"));
    }

    @Test
    public void everyColumnKeyGetsItsPage() {
        // Each row holds the column key, its list_type, and the simple name of the fragment
        // expected; an empty list_type checks the key's default. For example, bianmin gives
        // HandServiceFragment with "normal", CMSGridListFragment with "grid" and
        // LifeServicePlayFragment with neither, and an unknown key gives CmsColumnEmptyFragment.
        String[][] pages = {{"news", "", "HeadLinePtrFragment"}, {"recommend", "", "HeadLinePtrFragment"},
                {"juzhen", "", "NewsTwoListFragment"}, {"bianmin", "normal", "HandServiceFragment"},
                {"bianmin", "grid", "CMSGridListFragment"}, {"bianmin", "", "LifeServicePlayFragment"},
                {"fuwu", "", "ThirdLifeServiceFragment"}, {"short_video", "grid", "GridVideoFragment"},
                {"short_video", "", "HeadLinePtrFragment"}, {"navigationbar", "", "HeadLinePtrFragment"},
                {"tv", "", "LiveTvFragment"}, {"radio", "", "BnBrodcastFragment"}, {"host", "", "HostListFragment"},
                {"vod", "", "VodGridFragment"}, {"parent_column", "", "NewsCultureFragment"},
                {"menu_column", "horizontal_column", "ColumnsPagerFragment"}, {"menu_column", "grid", "DepartmentGridFragment"},
                {"menu_column", "matts", "MattsColumnsFragment"}, {"menu_column", "", "CmsColumnEmptyFragment"},
                {"link", "", "LinkFragment"}, {"shows", "", "ColumnPlayFragment"},
                {"community", "", "CommunityRecycleUpPtrFragment"}, {"inner_horizontal", "", "ColumnHorizontalFragment"},
                {"zhuanti", "", "SpecialTopicListFragment"}, {"attention", "", "GanZiHaoBasicFragment"},
                {"live", "", "MainLiveShopFragment"}, {"eshop", "", "WebShopFragment"},
                {"paike_activity", "", "PaikeActNewPageHomeFragment"}, {"unknown", "", "CmsColumnEmptyFragment"}};
        for (String[] p : pages) {
            ColumnCmsEntry column = new Gson().fromJson("{\"id\":1,\"name\":\"n\",\"key\":\"" + p[0]
                    + "\",\"list_type\":\"" + p[1] + "\",\"machine_code\":\"m\"}", ColumnCmsEntry.class);
            // The key and list_type make up the failure message, so a mismatch names its row; the
            // loop stops at the first mismatch.
            assertEquals(p[0] + "/" + p[1], p[2],
                    ColumnFragmentManager.getInstance().getScrollItemByCategory(column, 0).getFragment().getClass().getSimpleName());
        }
    }
}
