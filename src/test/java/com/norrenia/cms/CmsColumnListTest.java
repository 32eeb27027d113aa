/*
 * Tests the CMS column list. openColumn routes to a column through RouteCenter, builds the started
 * top-bar activity from the intent, waits for the fragment's data, and returns the laid-out list.
 * Tests then find rows by content id and check their text, the screens their taps start, and the
 * follow, like and collect requests sent to the test server. The last test checks the adapter's
 * static mapping from an entry to a row type.
 */
package com.norrenia.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norrenia.cms.ui.activity.details.detail.NewCmsDetailsActivity;
import com.norrenia.cms.ui.adapter.list.CmsColumnListAdapter;
import com.norrenia.cms.ui.fragment.column.CmsColumnListFragment;
import com.norrenia.cms.ui.fragment.recommend.RecommendFragment;
import com.norrenia.core.base.activity.DefaultFragmentActivity;
import com.norrenia.core.base.activity.WhiteTopBarActivity;
import com.norrenia.core.common_components.cms.ColumnBasicListManager;
import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.test.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CmsColumnListTest {

    @Before
    public void setUp() {
        // Runs before each test. The other CmsTestSupport helpers used below are app, nextStarted,
        // texts, entry and layoutTall.
        CmsTestSupport.setUp();
    }

    /** Opens a column the way the program does (ICmsService.routeColumn) and waits for its rows. */
    private RecyclerView openColumn(String code) {
        // The router only asks for an activity. The test builds WhiteTopBarActivity from that
        // intent and takes the activity's first fragment as the column list.
        RouteCenter.cmsRouter().routeColumn(CmsTestSupport.app(), code);
        Intent intent = CmsTestSupport.nextStarted();
        WhiteTopBarActivity activity = Robolectric.buildActivity(WhiteTopBarActivity.class, intent).setup().get();
        CmsColumnListFragment fragment = (CmsColumnListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Waits both for the list's first data and for the home column to be known to
        // ColumnBasicListManager.
        TestServer.await(() -> fragment.getAdapter().getData().size() > 0
                && ColumnBasicListManager.getInstance().findColumnByMachine("home") != null);
        // row() relies on findViewHolderForAdapterPosition, which returns null for a row that has
        // no view, so the list is laid out tall once it is found.
        RecyclerView list = findList(fragment.getView());
        CmsTestSupport.layoutTall(list);
        return list;
    }

    /**
     * Returns the first RecyclerView in depth-first order, checking the view itself first, or null
     * if there is none.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView r = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /**
     * Finds the row by content id with a linear scan over the adapter data; an id that is not in
     * the data fails the test.
     */
    private static View row(RecyclerView list, long id) {
        CmsColumnListAdapter adapter = (CmsColumnListAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).getId() == id) {
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no row " + id);
    }

    @Test
    public void everyRowTypeShowsTheColumnsServerItems() {
        RecyclerView list = openColumn("home");
        CmsColumnListAdapter adapter = (CmsColumnListAdapter) list.getAdapter();
        // The home column seeds 9 entries, loaded from page 1.
        assertEquals(9, adapter.getData().size());
        assertTrue(TestServer.served("GET /cms/columns/home/contents?page=1"));
        // slider, roll, notice rows show their children; the cards show title and author
        assertTrue(CmsTestSupport.texts(row(list, 101)).contains("全县春耕生产全面展开"));
        assertTrue(CmsTestSupport.texts(row(list, 104)).contains("县政府召开常务会议"));
        assertTrue(CmsTestSupport.texts(row(list, 106)).contains("关于清明节假期安排的通知"));
        assertTrue(CmsTestSupport.texts(row(list, 108)).contains("县政府召开常务会议"));
        List<String> card = CmsTestSupport.texts(row(list, 102));
        assertTrue(card.contains("全县春耕生产全面展开"));
        assertTrue(card.contains("县融媒体中心"));
        assertTrue(card.contains("县融媒体中心官方账号"));
        // Only the video card, 103, is checked for the play icon.
        assertEquals(View.VISIBLE, row(list, 103).findViewById(R.id.image_play).getVisibility());
        // a notice row opens its column's recommend list
        row(list, 106).performClick();
        Intent notice = CmsTestSupport.nextStarted();
        assertEquals(RecommendFragment.class.getName(), notice.getStringExtra(DefaultFragmentActivity.KEY_FRAGMENT_NAME));
        // The notice row passes its column id, 2, as the columnId extra.
        assertEquals(2L, notice.getLongExtra("columnId", 0));
    }

    @Test
    public void rowTitleOpensTheContentDetail() {
        RecyclerView list = openColumn("home");
        // Tapping a card's title starts the detail activity, with the content id as CMS_DETAIL_ID.
        row(list, 102).findViewById(R.id.disclosure_list_title).performClick();
        Intent intent = CmsTestSupport.nextStarted();
        assertEquals(NewCmsDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(102L, intent.getLongExtra(NewCmsDetailsActivity.CMS_DETAIL_ID, 0));
    }

    @Test
    public void rowReusedForAVideoOpensNoPictureFromItsThumbnail() {
        RecyclerView list = openColumn("home");
        CmsColumnListAdapter adapter = (CmsColumnListAdapter) list.getAdapter();
        // Rebinds the view holder of card 102 with the data of video 103, as recycling would, then
        // taps the thumbnail. Nothing may start, so the new bind must replace the handler the card
        // left behind.
        BaseViewHolder holder = (BaseViewHolder) list.getChildViewHolder(row(list, 102));
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).getId() == 103) {
                adapter.onBindViewHolder(holder, i);
            }
        }
        holder.itemView.findViewById(R.id.image_thumbnail).performClick();
        assertNull(CmsTestSupport.nextStarted());
    }

    @Test
    public void cardFollowLikeAndCollectReachTheServer() {
        // Card 301 in the service column starts unfollowed with 3 likes. Each tap must send its
        // request, the follow going to user 21, and update the label.
        RecyclerView list = openColumn("service");
        View card = row(list, 301);
        TextView follow = card.findViewById(R.id.follow);
        TextView like = card.findViewById(R.id.comnity_item_praise);
        TextView collect = card.findViewById(R.id.item_collect);
        assertEquals("关注", follow.getText().toString());
        assertEquals("3", like.getText().toString());
        follow.performClick();
        like.performClick();
        collect.performClick();
        TestServer.await(() -> follow.getText().toString().equals("已关注") && like.getText().toString().equals("4")
                && collect.getText().toString().equals("已收藏"));
        assertTrue(TestServer.served("POST /cms/users/21/follow"));
        assertTrue(TestServer.served("POST /cms/contents/301/like"));
        assertTrue(TestServer.served("POST /cms/contents/301/collect"));
        // a second tap takes the like back
        like.performClick();
        TestServer.await(() -> like.getText().toString().equals("3"));
        assertTrue(TestServer.served("DELETE /cms/contents/301/like"));
        // and the follow
        follow.performClick();
        TestServer.await(() -> follow.getText().toString().equals("关注"));
        assertTrue(TestServer.served("DELETE /cms/users/21/follow"));
    }

    @Test
    public void cardShowsTheFollowTheServerKnows() {
        // Card 302 is seeded as already followed, so its label must come from the server's state.
        TextView follow = row(openColumn("service"), 302).findViewById(R.id.follow);
        assertEquals("已关注", follow.getText().toString());
    }

    @Test
    public void rowTypeFollowsTheEntry() {
        // viewType maps the type field: roll_sticky to 16, slider to TYPE_SLIDER, video to 0, and
        // default to 2, or to 3 when the entry has three thumbnails.
        assertEquals(16, CmsColumnListAdapter.viewType(CmsTestSupport.entry("{\"type\":\"roll_sticky\"}")));
        assertEquals(CmsColumnListAdapter.TYPE_SLIDER, CmsColumnListAdapter.viewType(CmsTestSupport.entry("{\"type\":\"slider\"}")));
        assertEquals(2, CmsColumnListAdapter.viewType(CmsTestSupport.entry("{\"type\":\"default\"}")));
        assertEquals(0, CmsColumnListAdapter.viewType(CmsTestSupport.entry("{\"type\":\"video\"}")));
        assertEquals(3, CmsColumnListAdapter.viewType(CmsTestSupport.entry("{\"type\":\"default\",\"thumbnail_urls\":[\"a\",\"b\",\"c\"]}")));
    }
}
