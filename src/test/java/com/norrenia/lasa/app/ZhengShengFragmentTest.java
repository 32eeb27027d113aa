/*
 * Drives the officials page of a column the way the program opens it, a fragment started by class
 * name with an id argument, against the test server. The first test logs in, waits for the two-row
 * list, then checks the top entry's text and that tapping its news row, its resume link and its
 * more link each start the expected screen. The second test checks that a pull-down still loads
 * the list after both the first load and a first refresh failed while the server was down.
 */
package com.norrenia.lasa.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.norrenia.cluereport.ClueTestBase;
import com.norrenia.cms.ui.activity.details.detail.NewCmsDetailsActivity;
import com.norrenia.core.base.activity.DefaultFragmentActivity;
import com.norrenia.core.base.fragment.BaseAndroidWebFragment;
import com.norrenia.lasa.app.fragment.HeadLineFragment;
import com.norrenia.lasa.app.fragment.ZhengShengFragment;
import com.norrenia.lasa.app.model.ZhengShengBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The officials page of column "zsxw", opened the way the program opens a fragment by its class name. */
@RunWith(RobolectricTestRunner.class)
public class ZhengShengFragmentTest extends ClueTestBase {

    @Test
    public void showsOfficialsWithTopNewsAndSubColumnsAndOpensTheResume() {
        login();
        Bundle args = new Bundle();
        args.putLong("id", 520);
        DefaultFragmentActivity.start(app, ZhengShengFragment.class.getName(), args);
        Activity page = startNext();
        ListView officials = ((PullToRefreshListView) page.findViewById(R.id.news_scroll_layout)).getRefreshableView();
        // The adapter is set only after the load returns, so both the null check and the row count
        // of two are awaited before any item is read.
        await(() -> officials.getAdapter() != null && officials.getAdapter().getCount() == 2);
        assertEquals("李明", ((ZhengShengBean) officials.getAdapter().getItem(1)).getName());
        String shown = texts(page);
        assertTrue(shown.contains("王建国"));
        assertTrue(shown.contains("县委书记"));
        assertTrue(shown.contains("王建国出席招商推介会"));
        assertTrue(shown.contains("王建国主持召开常委会"));
        assertFalse("only the three newest items", shown.contains("王建国调研春耕生产"));
        assertTrue(shown.contains("讲话"));

        ListView news = page.findViewById(R.id.item_zhengsheng_lv);
        // Clicking the first visible row fires the list's item handler; the intent it starts is
        // read back from the activity's shadow.
        news.getChildAt(0).performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(NewCmsDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(5024, detail.getLongExtra(NewCmsDetailsActivity.CMS_DETAIL_ID, 0));

        page.findViewById(R.id.item_zs_jianli).performClick();
        Intent resume = shadowOf(page).getNextStartedActivity();
        // The resume link is checked only by its ending, the file path plus the logged-in user's
        // token as query, so the server's host is not fixed here.
        assertTrue(resume.getStringExtra(BaseAndroidWebFragment.PARAMS_URL).endsWith("/files/resume-521?token=token-zhangsan"));

        page.findViewById(R.id.item_zs_more).performClick();
        Intent more = shadowOf(page).getNextStartedActivity();
        assertEquals(HeadLineFragment.class.getName(), more.getStringExtra(DefaultFragmentActivity.KEY_FRAGMENT_NAME));
        assertEquals(522, more.getLongExtra("id", 0));
    }

    @Test
    public void pullDownLoadsThePageAfterAFailedLoadAndAFailedRefresh() {
        Bundle args = new Bundle();
        args.putLong("id", 520);
        // A one-element array lets the lambda run inside whileServerDown hand the view back, since
        // a local captured by a lambda must be effectively final.
        PullToRefreshListView[] pull = new PullToRefreshListView[1];
        whileServerDown(() -> {
            DefaultFragmentActivity.start(app, ZhengShengFragment.class.getName(), args);
            pull[0] = startNext().findViewById(R.id.news_scroll_layout);
        });
        // The first refresh is also made to fail, so the last pull checks that the page recovers
        // after two failures in a row.
        whileServerDown(() -> pullDown(pull[0]));
        pullDown(pull[0]);
        // Only the pull made with the server up is expected to fill the list with the two
        // officials.
        await(() -> pull[0].getRefreshableView().getAdapter() != null && pull[0].getRefreshableView().getAdapter().getCount() == 2);
    }
}
