/*
 * Checks the service-account main tab against the stub server: the hot list with its reply count,
 * following an account from the accounts page, the tab's state after its activity is rebuilt, and
 * search over posts. Most waits are on visible text, since the pages load in the background.
 */
package com.norrenia.serviceaccounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.search.ui.SearchFragment;
import com.norrenia.test.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ServiceMainTest extends ServiceTestBase {

    @Test
    public void tabShowsHotPostsThenAccountsAndTheFollowedOnes() {
        login();
        Fragment tab = RouteCenter.serviceAccountRouter().getServiceMainFragment(false);
        FragmentActivity activity = host(tab);
        await(() -> texts(activity).contains("您好，社保卡可到县政务服务中心二楼窗口办理。"));
        String screen = texts(activity);
        // The screen must show the hot heading and the hot post; the reply count checked next
        // comes from the store's sa_replies rows whose rootReplyId is 101, not from a fixed
        // number.
        assertTrue(screen, screen.contains("热门") && screen.contains("请问城关镇的社保卡在哪里办理？"));
        // the official reply's answers
        assertTrue(screen, screen.contains(TestServer.start().store.where("sa_replies", r -> r.get("rootReplyId").getAsLong() == 101).size() + "回复"));
        // A trailing question mark in the prefix requires the request to carry a query string.
        assertTrue(TestServer.served("GET /community/columns?"));
        assertTrue(TestServer.served("GET /community/contents?"));

        ViewPager pager = activity.findViewById(R.id.view_pager);
        pager.setCurrentItem(2);
        await(() -> texts(activity).contains("县教育局"));
        // The accounts list is taken from the pager's last child.
        RecyclerView accounts = list(pager.getChildAt(pager.getChildCount() - 1));
        await(() -> rows(accounts) == 3);
        // Following row index 2 posts to column 3, so the third account shown is column 3; page 1
        // then shows it as followed.
        tapRow(accounts, 2, R.id.follow);
        await(() -> TestServer.served("POST /community/columns/3/follow"));
        pager.setCurrentItem(1);
        await(() -> texts(activity).contains("已关注"));
    }

    @Test
    public void statusViewStaysHiddenWhenTheTabIsRecreated() {
        // No sign-in here: after the activity is rebuilt and its fragment restored by the fragment
        // manager, the status view must still be GONE.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, RouteCenter.serviceAccountRouter().getServiceMainFragment(false)).commitNow();
        controller.recreate();
        assertEquals(View.GONE, controller.get().findViewById(R.id.status_view).getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void searchButtonOpensSearchOverThePosts() {
        FragmentActivity activity = host(RouteCenter.serviceAccountRouter().getServiceMainFragment(false));
        activity.findViewById(R.id.button_search1).performClick();
        Activity search = startNext();
        // The search screen is a generic host activity that is told which fragment to show by this
        // string extra.
        assertEquals(SearchFragment.class.getName(), search.getIntent().getStringExtra("com.norrenia.lzcms.liveroom.DefaultFragmentActivity_fragment_name"));
        ((android.widget.EditText) search.findViewById(R.id.edit_search_keyword)).setText("诈骗");
        search.findViewById(R.id.text_search).performClick();
        await(() -> texts(search).contains("最近接到冒充客服的诈骗电话，请大家注意"));
        // The keyword parameter must lead the query string of the search request.
        assertTrue(TestServer.served("GET /community/contents?keyword="));
    }
}
