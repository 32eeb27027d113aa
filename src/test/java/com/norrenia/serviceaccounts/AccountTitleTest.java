/*
 * Tests a service account's screens as hosted fragments and started activities. The tests follow
 * an account and search within it, check on a fixed screen size that its posts start below the
 * header and that the notice text contrasts with white, like and answer an official reply from the
 * main tab, and let an officer edit an official reply. Server state read from the test server's
 * store is compared with what the screens show.
 */
package com.norrenia.serviceaccounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ViewFlipper;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.search.ui.SearchFragment;
import com.norrenia.test.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class AccountTitleTest extends ServiceTestBase {

    @Test
    public void accountTitleFollowsAndSearchesInTheAccount() {
        login();
        FragmentActivity account = host(RouteCenter.serviceAccountRouter().getContentListFragment(1));
        // Both the follower count and a post title must show before the follow tap.
        await(() -> texts(account).contains("120人关注") && texts(account).contains("元旦假期窗口办公时间调整"));
        assertTrue(texts(account).contains("县政务服务中心"));
        account.findViewById(R.id.follow_imgV).performClick();
        // Following raises the count by one, from 120 to 121, and leaves the button selected.
        await(() -> texts(account).contains("121人关注"));
        assertTrue(account.findViewById(R.id.follow_imgV).isSelected());

        account.findViewById(R.id.search_btn).performClick();
        Activity search = startNext();
        // The search screen is scoped to account 1 through the intent extra.
        assertEquals(1, search.getIntent().getLongExtra(SearchFragment.KEY_SERVICE_ID, 0));
        ((EditText) search.findViewById(R.id.edit_search_keyword)).setText("请");
        search.findViewById(R.id.text_search).performClick();
        RecyclerView found = list(search.findViewById(android.R.id.content));
        // The keyword "请" matches exactly one of the account's posts.
        await(() -> rows(found) == 1 && texts(search).contains("请问城关镇的社保卡在哪里办理？"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void accountRowShowsTheHeaderAndThePostsBelowIt() {
        FragmentActivity tab = host(RouteCenter.serviceAccountRouter().getServiceMainFragment(false));
        ViewPager pager = tab.findViewById(R.id.view_pager);
        await(() -> pager.getAdapter() != null);
        pager.setCurrentItem(2);
        await(() -> texts(tab).contains("县教育局"));
        // Opens the first account of the list found under the pager's last child view.
        tapRow(list(pager.getChildAt(pager.getChildCount() - 1)), 0, 0);
        Activity account = startNext();
        RecyclerView posts = list(account.findViewById(android.R.id.content));
        await(() -> rows(posts) > 0 && texts(account).contains("元旦假期窗口办公时间调整"));
        View header = account.findViewById(R.id.include_header);
        int[] top = new int[2];
        posts.getLocationOnScreen(top);
        // The post list's top on screen must be at least the header's height, so the first post is
        // not hidden under the header.
        assertTrue(posts.findViewHolderForAdapterPosition(0) != null && top[1] >= header.getHeight());
        ViewFlipper notices = account.findViewById(R.id.announcement_content);
        int color = ((android.widget.TextView) notices.getCurrentView()).getCurrentTextColor();
        // 4.5:1 against white is the WCAG minimum contrast for normal text.
        assertTrue(ColorUtils.calculateContrast(color, Color.WHITE) >= 4.5);
    }

    @Test
    public void officialReplyUnderAPostIsLikedAndAnswered() {
        // Logged in without a phone number; liking and replying are expected to work all the same.
        loginWithoutPhone();
        FragmentActivity tab = host(RouteCenter.serviceAccountRouter().getServiceMainFragment(false));
        await(() -> texts(tab).contains("您好，社保卡可到县政务服务中心二楼窗口办理。"));
        RecyclerView hot = list(tab.findViewById(R.id.view_pager));
        View card = hot.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.officer_reply);
        long published = TestServer.start().store.find("sa_replies", 101).get("publishTime").getAsLong();
        // The store keeps publishTime in seconds; times 1000 gives the milliseconds Date needs,
        // shown as yyyy-MM-dd.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(published * 1000)),
                ((android.widget.TextView) card.findViewById(R.id.text_time)).getText().toString());
        card.findViewById(R.id.text_dianzan).performClick();
        // Reply 101 starts out liked, so the tap sends an unlike and the label falls back to the
        // plain word.
        await(() -> TestServer.served("DELETE /community/replies/101/like"));
        await(() -> "点赞".contentEquals(((android.widget.TextView) card.findViewById(R.id.text_dianzan)).getText()));

        // Counts reply 101's sub-replies on the server before posting, since other tests may have
        // added some.
        long replies = TestServer.start().store.where("sa_replies", r -> r.get("rootReplyId").getAsLong() == 101).size();
        card.findViewById(R.id.text_reply).performClick();
        Dialog window = ShadowDialog.getLatestDialog();
        ((EditText) window.findViewById(R.id.write_message_edit)).setText("谢谢答复");
        window.findViewById(R.id.write_message_send).performClick();
        // replies + 1 is summed before the string is joined, so 5 replies give "6回复", not "51回复".
        await(() -> (replies + 1 + "回复").contentEquals(((android.widget.TextView) card.findViewById(R.id.text_reply)).getText()));
        assertEquals("评论发表成功", lastToast());
    }

    @Test
    public void officerEditsTheOfficialReply() {
        login();
        RouteCenter.serviceAccountRouter().navigationContentDetails(app, 3);
        Activity post = startNext();
        View card = post.findViewById(R.id.officer_reply);
        await(() -> texts(post).contains("感谢提醒，请勿向陌生人转账。"));
        // The edit action is expected to show for this login.
        assertEquals(View.VISIBLE, card.findViewById(R.id.text_reply_change).getVisibility());
        card.findViewById(R.id.text_reply_change).performClick();
        Dialog window = ShadowDialog.getLatestDialog();
        EditText edit = window.findViewById(R.id.write_message_edit);
        assertEquals("感谢提醒，请勿向陌生人转账。", edit.getText().toString());
        edit.setText("感谢提醒，已立案调查，请勿向陌生人转账。");
        window.findViewById(R.id.write_message_send).performClick();
        await(() -> "修改成功".equals(lastToast()));
        assertEquals("感谢提醒，已立案调查，请勿向陌生人转账。", ((android.widget.TextView) card.findViewById(R.id.text_content)).getText().toString());
        // The change must reach both the card and reply 104 in the server's store.
        assertEquals("感谢提醒，已立案调查，请勿向陌生人转账。", TestServer.start().store.find("sa_replies", 104).get("content").getAsString());
    }
}
