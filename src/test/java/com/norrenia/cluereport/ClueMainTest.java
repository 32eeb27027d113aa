/*
 * Drives the clue tab through Robolectric against the test server. Each test hosts the tab and
 * waits for its first data, then taps, pulls or posts events. It then checks what the screen
 * shows, which requests the server logged and which activity the app asked to start. Tests that
 * change the server's store compute their expectations from it, and put the changed rows back in a
 * finally block. The helpers await, texts, rows, tapRow and startNext come from ClueTestBase, and
 * find, at the end, searches a view tree by class.
 */
package com.norrenia.cluereport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ViewFlipper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norrenia.cluereport.adapter.ReportCueNewsTextAdapter;
import com.norrenia.cluereport.fragment.ReportClueNewsDetailFragment;
import com.norrenia.cluereport.fragment.ReportClueUpMyCueFragment;
import com.norrenia.cluereport.fragment.ReportMainFragment;
import com.norrenia.cluereport.fragment.ReportRankFragment;
import com.norrenia.cluereport.fragment.ReportWebFragment;
import com.norrenia.cluereport.model.ReportCueDetailBean;
import com.norrenia.cluereport.module.service.ClueService;
import com.google.android.material.tabs.TabLayout;
import com.norrenia.core.base.activity.DefaultFragmentActivity;
import com.norrenia.home.ui.activity.MainTabActivity;
import com.norrenia.core.rx.RxBus;
import com.norrenia.stubserver.StubServer;
import com.norrenia.test.TestServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** The clue tab (ReportMainFragment) and its three pages. */
@RunWith(RobolectricTestRunner.class)
public class ClueMainTest extends ClueTestBase {

    /**
     * Hosts the tab fragment from ClueService in a plain activity. It returns only once the
     * heading text is shown and the latest-clues list holds its first page of 20 rows, so every
     * test starts from loaded data.
     */
    private FragmentActivity openTab() {
        FragmentActivity activity = host(new ClueService().getClueMainFragment());
        await(() -> texts(activity).contains("爆料有奖") && rows(activity.findViewById(R.id.cue_recycler_new)) == 20);
        return activity;
    }

    /**
     * Counts the store rows that match, so a test's expected row count follows the seeded data
     * instead of a fixed number.
     */
    private static int count(List<JsonObject> rows, java.util.function.Predicate<JsonObject> test) {
        return (int) rows.stream().filter(test).count();
    }

    @Test
    public void newsPageShowsServerDataPagesFiltersAndReloads() {
        // Keeps a handle on the server so the test can read its store and its request log.
        StubServer server = TestServer.start();
        FragmentActivity activity = openTab();
        String screen = texts(activity);
        assertTrue(screen, screen.contains("老城区路灯连续三晚不亮"));
        RecyclerView hot = activity.findViewById(R.id.cue_recycler_hot);
        assertEquals(5, rows(hot));
        int total = server.store.rows("clues").size();
        // pullUp scrolls the content to its end and drags up, which must make the page ask for
        // page 2.
        pullUp(activity.findViewById(R.id.smart_refresh_layout));
        // The cap follows the store: with 35 seeded clues the list must reach 35 rows, and with 60
        // it stops at the 40 rows of two pages.
        await(() -> rows(activity.findViewById(R.id.cue_recycler_new)) == Math.min(40, total));
        assertTrue(TestServer.served("GET /clue/public/clues/latest?page=2&max=20"));

        // The filter button narrows the list to quoted clues, so the expected size is the number
        // of store rows whose quoted flag is true.
        activity.findViewById(R.id.new_cue_get).performClick();
        int quoted = count(server.store.rows("clues"), c -> c.get("quoted").getAsBoolean());
        await(() -> rows(activity.findViewById(R.id.cue_recycler_new)) == quoted);

        // Counts the page-1 requests made so far, so the wait below can tell that the bus event
        // caused a new one rather than counting the first load.
        long before = server.log.stream().filter(l -> l.contains("latest?page=1")).count();
        // Posting an Intent with this action on RxBus is how the test asks the news page to
        // reload.
        RxBus.getInstance().post(new Intent("com.norrenia.pscms.fragment.ReportClueNewsFragment"));
        await(() -> server.log.stream().filter(l -> l.contains("latest?page=1")).count() > before);

        // Tapping the first row (view id 0 means the row itself) must start the default fragment
        // host for the detail fragment, with the clue detail type.
        tapRow(activity.findViewById(R.id.cue_recycler_new), 0, 0);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(ReportClueNewsDetailFragment.class.getName(), detail.getStringExtra(DefaultFragmentActivity.KEY_FRAGMENT_NAME));
        assertEquals("TYPE_CLUE", detail.getStringExtra(ReportClueNewsDetailFragment.DETAIL_TYPE));
    }

    /**
     * Native graphics and a fixed 360x640dp screen give real text measurement, which the line
     * count and height checks below depend on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void newsPageShowsTheWholeNoticeAndTheAdoptedTags() {
        FragmentActivity activity = openTab();
        android.widget.TextView notice = (android.widget.TextView) ((ViewFlipper) activity.findViewById(R.id.cue_flipper_notice)).getChildAt(0);
        // The first notice must wrap to exactly two lines, and its laid-out text must fit inside
        // the view's height, so it is not cut off.
        assertTrue(notice.getLineCount() == 2 && notice.getLayout().getHeight() <= notice.getHeight());

        RecyclerView news = activity.findViewById(R.id.cue_recycler_new);
        List<ReportCueDetailBean> clues = ((ReportCueNewsTextAdapter) news.getAdapter()).getData();
        // A bound row counts as tagged if any of its three status views is shown with a non-zero
        // height, and this must match the bean's quoted flag. A hidden or zero-height tag
        // therefore counts as absent.
        for (int i = 0; i < rows(news); i++) {
            View row = news.findViewHolderForAdapterPosition(i).itemView;
            boolean tag = false;
            for (int id : new int[]{R.id.tv_statu1, R.id.tv_statu2, R.id.tv_statu3}) {
                tag |= row.findViewById(id).isShown() && row.findViewById(id).getHeight() > 0;
            }
            assertEquals("row " + i, clues.get(i).isQuoted(), tag);
        }
    }

    @Test
    public void hotRowsDropTheGradeTagOfTheClueTheyShowedBefore() {
        StubServer server = TestServer.start();
        List<JsonObject> clues = server.store.rows("clues");
        // Saves each clue's grade by index, then gives every clue the same grade, so each hot row
        // should show it in its #grade# tag.
        List<String> grades = new ArrayList<>();
        clues.forEach(c -> grades.add(c.get("clueGradeName").getAsString()));
        clues.forEach(c -> c.addProperty("clueGradeName", "重要"));
        try {
            FragmentActivity activity = openTab();
            RecyclerView hot = activity.findViewById(R.id.cue_recycler_hot);
            await(() -> rows(hot) == 5 && texts(hot).contains("#重要#"));
            // With every grade cleared and the list refreshed, the hot rows bind clues that have
            // no grade. No '#' may remain in the list, so each row must drop the tag it showed
            // before.
            clues.forEach(c -> c.addProperty("clueGradeName", ""));
            ((SmartRefreshLayout) activity.findViewById(R.id.smart_refresh_layout)).autoRefresh();
            await(() -> !texts(hot).contains("#"));
        } finally {
            // Restores the original grades by index whether or not the asserts passed, so the
            // store keeps its seeded values for later tests.
            for (int i = 0; i < clues.size(); i++) clues.get(i).addProperty("clueGradeName", grades.get(i));
        }
    }

    @Test
    public void hotMoreOpensTheHotList() {
        FragmentActivity activity = openTab();
        // The more link starts a new activity. startNext builds it from the last started intent,
        // and the list there must fill with 20 rows from the hot endpoint.
        activity.findViewById(R.id.cue_tv_hot_more).performClick();
        Activity hot = startNext();
        await(() -> rows(hot.findViewById(R.id.recycler_content)) == 20);
        assertTrue(texts(hot).contains("热度线索"));
        assertTrue(TestServer.served("GET /clue/public/clues/hot?max=20"));
    }

    @Test
    public void appealPageFiltersByAuditStateAndAsksATarget() {
        StubServer server = TestServer.start();
        FragmentActivity activity = openTab();
        // Switches to the appeal page, which must show its heading and at least one latest appeal.
        activity.findViewById(R.id.cue_p_rb_main_people).performClick();
        await(() -> texts(activity).contains("市长信箱") && rows(activity.findViewById(R.id.report_ask_politics_recycler_new)) > 0);
        assertTrue(texts(activity).contains("河道黑臭何时治理"));

        // The handled filter must request audit_state=3, then show exactly the appeals whose
        // auditState is 3 in the store.
        activity.findViewById(R.id.report_tv_ask_politics_ed).performClick();
        int handled = count(server.store.rows("appeals"), a -> a.get("auditState").getAsInt() == 3);
        await(() -> TestServer.served("GET /clue/public/appeals/latest?max=20&audit_state=3")
                && rows(activity.findViewById(R.id.report_ask_politics_recycler_new)) == handled);

        // Tapping the ask button of the first target row opens the web fragment on the post page
        // for target 1, read from the URL extra.
        tapRow(activity.findViewById(R.id.report_ask_politics_recycler_hot), 0, R.id.tv_appeal_ask);
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(ReportWebFragment.class.getName(), web.getStringExtra(DefaultFragmentActivity.KEY_FRAGMENT_NAME));
        assertTrue(web.getStringExtra(ReportWebFragment.REPORT_WEB_URL).endsWith("/clue/appeals/post?target_id=1"));
    }

    @Test
    public void appealPageShowsTheTargetsOfALaterRefresh() {
        StubServer server = TestServer.start();
        // targets is the live table, so removing its items empties what the server returns; saved
        // is a deep copy used to put them back.
        JsonArray targets = server.store.table("appealTargets");
        JsonArray saved = targets.deepCopy();
        FragmentActivity activity;
        // The store's lock is held while the table changes, here and in the restore below.
        synchronized (server.store) {
            while (targets.size() > 0) targets.remove(0);
        }
        try {
            activity = openTab();
            activity.findViewById(R.id.cue_p_rb_main_people).performClick();
            // With no targets at the first load, the hot targets section must be gone.
            await(() -> activity.findViewById(R.id.report_ask_politics_ll_hot).getVisibility() == View.GONE);
        } finally {
            synchronized (server.store) {
                // The targets are back before the refresh below, whatever happened in the try
                // block, so the next load sees them.
                targets.addAll(saved);
            }
        }
        // Tapping the all button reloads the page. The section must then list every restored
        // target and be visible again, so it cannot stay hidden after the first, empty load.
        activity.findViewById(R.id.report_tv_ask_politics_all).performClick();
        await(() -> rows(activity.findViewById(R.id.report_ask_politics_recycler_hot)) == saved.size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.report_ask_politics_ll_hot).getVisibility());
    }

    @Test
    public void rankingPageShowsPodiumUsersAndTargets() {
        FragmentActivity activity = openTab();
        activity.findViewById(R.id.cue_p_vp_main_ranking).performClick();
        // The podium list must hold 4 rows and the user ranking at least one.
        await(() -> rows(activity.findViewById(R.id.report_recycler_rank_boos)) == 4
                && rows(activity.findViewById(R.id.report_recycler_rank_clue)) > 0);
        String screen = texts(activity);
        assertTrue(screen, screen.contains("街坊老王") && screen.contains("累计上报："));
        assertTrue(screen, screen.contains("服务指数：100%"));
        // On the ranking page the send button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.cue_iv_have_cue).getVisibility());
    }

    @Test
    public void rankingRefreshClosesItsHeaderOnceEveryListHasArrived() {
        FragmentActivity activity = openTab();
        activity.findViewById(R.id.cue_p_vp_main_ranking).performClick();
        // Finds the ranking page among the child fragments of the tab, which is the first fragment
        // in the host, to reach the page's own views.
        View page = activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ReportRankFragment).findFirst().get().getView();
        BaseQuickAdapter<?, ?> bosses = (BaseQuickAdapter<?, ?>) ((RecyclerView) page.findViewById(R.id.report_recycler_rank_boos)).getAdapter();
        BaseQuickAdapter<?, ?> users = (BaseQuickAdapter<?, ?>) ((RecyclerView) page.findViewById(R.id.report_recycler_rank_clue)).getAdapter();
        ViewFlipper notices = page.findViewById(R.id.cue_flipper_notice);
        await(() -> bosses.getItemCount() == 4 && users.getItemCount() > 0 && notices.getChildCount() > 0);

        // Each reply is run on its own, and the header may close only after the last of the three.
        SmartRefreshLayout refresh = page.findViewById(R.id.smart_refresh_layout);
        refresh.autoRefresh();
        // Runs main-looper tasks one at a time for up to ten seconds while the header is
        // refreshing. When the looper is idle it yields, so that background replies can post. The
        // header must not close before all three lists have been handled.
        long end = System.currentTimeMillis() + 10000;
        while (refresh.getState() == RefreshState.Refreshing && System.currentTimeMillis() < end) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.yield();
            else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(RefreshState.None, refresh.getState());
        // Captures the list instances and the first notice view, waits 300 ms, then checks they
        // are still the same objects. This shows that no reply arrived after the header closed and
        // replaced them.
        List<?> bossData = bosses.getData(), userData = users.getData();
        View notice = notices.getChildAt(0);
        long later = System.currentTimeMillis() + 300;
        await(() -> System.currentTimeMillis() > later);
        assertTrue(bossData == bosses.getData() && userData == users.getData() && notice == notices.getChildAt(0));
    }

    @Test
    public void rankingNoticesArrivingAfterTheUserLeftAreDropped() {
        // Removes the ranking page before the notices reply comes back; the test passes when that
        // late reply is handled without error.
        leaveBeforeTheReply(new ReportRankFragment(), "GET /clue/public/notices");
    }

    @Test
    public void sendButtonAsksLoginThenOpensTheFormOfThePage() {
        FragmentActivity activity = openTab();
        // Signed out, the send button shows the sign-in toast and starts nothing.
        activity.findViewById(R.id.cue_iv_have_cue).performClick();
        assertEquals("请先登录", lastToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        login();
        // Signed in, on the clue page, the same button opens the submit form fragment.
        activity.findViewById(R.id.cue_iv_have_cue).performClick();
        assertEquals(ReportClueUpMyCueFragment.class.getName(),
                shadowOf(app).getNextStartedActivity().getStringExtra(DefaultFragmentActivity.KEY_FRAGMENT_NAME));

        // On the appeal page, the same button instead opens a web page that loads the appeal post
        // URL.
        activity.findViewById(R.id.cue_p_rb_main_people).performClick();
        activity.findViewById(R.id.cue_iv_have_cue).performClick();
        Activity web = startNext();
        await(() -> texts(web).contains("编辑问政"));
        WebView page = find(web.getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("/m/clue/appeals/post"));
    }

    @Test
    public void mainTabHasTheClueHome() {
        // Builds the real main activity and selects each tab whose text equals the clue tab
        // string. The clue home must then load and be the visible ReportMainFragment.
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        TabLayout tabs = find(main.getWindow().getDecorView(), TabLayout.class);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (app.getString(com.norrenia.home.R.string.main_tab_clue).contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
        await(() -> texts(main).contains("爆料有奖") && rows(main.findViewById(R.id.cue_recycler_new)) == 20);
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ReportMainFragment && f.isVisible()));
    }

    @Test
    public void routeOpensTheClueHomeInTheWhiteBarHost() {
        // Routing with a title starts a host activity holding ReportMainFragment, and the given
        // title must appear on screen along with the page.
        new ClueService().routeClueMainFragment(app, "爆料");
        Activity activity = startNext();
        await(() -> texts(activity).contains("爆料有奖"));
        assertTrue(((FragmentActivity) activity).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ReportMainFragment));
        assertTrue(texts(activity).contains("爆料"));
    }

    /**
     * Depth-first search that checks the view itself before its children. It returns the first
     * match in child order, or null when no view in the tree has the type.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
