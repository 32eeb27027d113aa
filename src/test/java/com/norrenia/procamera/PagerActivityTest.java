/*
 * Tests the vertical video pager opened by tapping a row of theme 1's video grid, each page held
 * by a FullVideoFragment. The helpers find a page's video by its content id and read its shadow
 * state, and open the pager at a chosen grid row. The tests check that the selected video plays
 * while the one left pauses, and that dragging up at the end loads the next page of 20, including
 * a last page of a single video.
 */
package com.norrenia.procamera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.norrenia.cluereport.ClueTestBase;
import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.modulecommon.procamera.model.ContentModel;
import com.norrenia.procamera.ui.activity.PagerActivity;
import com.norrenia.procamera.ui.fragment.FullVideoFragment;
import com.norrenia.stubserver.Store;
import com.norrenia.test.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.util.Comparator;
import java.util.List;

/** The vertical video pager opened from a theme's grid. */
@RunWith(RobolectricTestRunner.class)
public class PagerActivityTest extends ClueTestBase {

    /** State of the video of the page showing the given video id (-1 when that page is not made). */
    private static int videoState(PagerActivity activity, long contentId) {
        // Scans every fragment the activity holds; one without a view or with another content id
        // is skipped, and -1 comes back when none matches.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FullVideoFragment && f.getView() != null
                    && ((ContentModel) f.requireArguments().getSerializable(FullVideoFragment.KEY_CONTENT)).getId() == contentId) {
                return shadowOf((VideoView) f.getView().findViewById(R.id.paike_video_view)).getCurrentVideoState();
            }
        }
        return -1;
    }

    /** Opens the pager by tapping the row of theme 1's grid. */
    private PagerActivity openAtRow(int row) {
        // Hosts theme 1's grid and waits for the first page of 20 rows and a view holder at the
        // row, since the tap needs a bound row.
        View grid = host(RouteCenter.procameraRouter().paikeGirdFragment(1, 18)).findViewById(android.R.id.content);
        RecyclerView list = grid.findViewById(R.id.paike_list_recycler);
        await(() -> rows(list) == 20 && list.findViewHolderForAdapterPosition(row) != null);
        tapRow(list, row, 0);
        return (PagerActivity) startNext();
    }

    @Test
    public void playsTheSelectedVideoPausesItsNeighbourAndLoadsTheNextPageAtTheEnd() {
        // newest first: row 18 is video 7, row 19 video 6
        PagerActivity pager = openAtRow(18);
        ViewPager viewPager = pager.findViewById(R.id.vertical_pager);
        await(() -> videoState(pager, 7) == ShadowVideoView.START);
        assertEquals(18, viewPager.getCurrentItem());

        viewPager.setCurrentItem(19, false);
        await(() -> videoState(pager, 6) == ShadowVideoView.START);
        // Swiping to row 19 without animation starts video 6 and leaves video 7 paused.
        assertEquals(ShadowVideoView.PAUSE, videoState(pager, 7));

        View refresh = pager.findViewById(R.id.refresh_ptr_frame);
        long t = android.os.SystemClock.uptimeMillis();
        // A drag from y 600 up to y 50 in three steps, then release, is the pull-up gesture that
        // asks for more videos.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 50, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 50, 0));
        // 25 pages means the 20 first-page videos plus 5 from page 2.
        await(() -> viewPager.getAdapter().getCount() == 25);
        boolean secondPage = false;
        // TestServer.start() gives the server instance; its request log is searched for theme 1's
        // page 2 request with size 20.
        for (String line : TestServer.start().log) {
            secondPage |= line.startsWith("GET /paike/themes/1/contents?") && line.contains("page=2") && line.contains("size=20");
        }
        assertEquals(true, secondPage);
    }

    @Test
    public void openedAtTheLastVideoOfAPageLoadsTheNextPage() {
        PagerActivity pager = openAtRow(19);
        // Opened at the last row of page 1, a single pull-up loads page 2.
        pullUp(pager.findViewById(R.id.refresh_ptr_frame));
        await(() -> ((ViewPager) pager.findViewById(R.id.vertical_pager)).getAdapter().getCount() == 25);
    }

    @Test
    public void aNextPageOfOneVideoIsAppended() {
        // theme 1 keeps its 21 newest videos for this test, so page 2 holds one
        Store store = TestServer.start().store;
        List<JsonObject> videos = store.where("paikeContents", c -> c.get("theme_id").getAsLong() == 1);
        videos.sort(Comparator.comparingLong(c -> c.get("publish_time").getAsLong()));
        // Sorted oldest first, everything but the last 21 is set aside, leaving 20 videos for page
        // 1 and one for page 2.
        List<JsonObject> aside = videos.subList(0, videos.size() - 21);
        for (JsonObject c : aside) store.remove("paikeContents", c.get("id").getAsLong());
        try {
            PagerActivity pager = openAtRow(19);
            pullUp(pager.findViewById(R.id.refresh_ptr_frame));
            await(() -> ((ViewPager) pager.findViewById(R.id.vertical_pager)).getAdapter().getCount() == 21);
        } finally {
            // The removed videos are put back even when the test fails, so the store holds the
            // full theme again.
            for (JsonObject c : aside) store.insert("paikeContents", c);
        }
    }
}
