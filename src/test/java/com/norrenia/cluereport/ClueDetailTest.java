/*
 * Opens the clue-report detail, notice, achievement and message screens the way their callers do,
 * through their start methods, DefaultFragmentActivity or an intent with extras, against the stub
 * server. Each test waits for server data to show, then taps controls and checks toasts, the shown
 * texts, or the rows the server stores. Tests that act for a user sign in first. Stored rows are
 * read back by id to confirm that comments, follows, favourites and ratings reached the server.
 */
package com.norrenia.cluereport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.norrenia.cluereport.activity.ReportMsgDetailActivity;
import com.norrenia.cluereport.fragment.ReportClueMyAchievementFragment;
import com.norrenia.cluereport.fragment.ReportClueMyAchievementSonFragment;
import com.norrenia.cluereport.fragment.ReportClueNewsDetailFragment;
import com.norrenia.cluereport.fragment.ReportClueNoticeListFragment;
import com.norrenia.core.base.activity.DefaultFragmentActivity;
import com.norrenia.stubserver.StubServer;
import com.norrenia.test.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The detail, notice, achievement and message screens, opened the way their callers open them. */
@RunWith(RobolectricTestRunner.class)
public class ClueDetailTest extends ClueTestBase {

    @Test
    public void clueDetailPagesCommentsAndSendsCommentLikeFollowAndFavourite() {
        StubServer server = TestServer.start();
        login();
        // Opens clue 2 as a clue, not an appeal; ids are passed as strings.
        ReportClueNewsDetailFragment.start(app, "2", "TYPE_CLUE");
        Activity detail = startNext();
        // The first page holds 10 comments.
        await(() -> rows(detail.findViewById(R.id.cue_recycler_detail_comment)) == 10 && texts(detail).contains("菜市场门口积水严重"));
        pullUp(detail.findViewById(R.id.smart_refresh_layout));
        // Pulling up loads the next page, which adds the last 2 comments, for 12 in all.
        await(() -> rows(detail.findViewById(R.id.cue_recycler_detail_comment)) == 12);

        ((EditText) detail.findViewById(R.id.cue_et_detail_comment)).setText("水已经退了");
        detail.findViewById(R.id.cue_btn_detail_send).performClick();
        RecyclerView comments = detail.findViewById(R.id.cue_recycler_detail_comment);
        // The new comment goes to the top, so the list's text starts with the signed-in user's
        // name.
        await(() -> "评论成功".equals(lastToast()) && texts(comments).startsWith("张三"));
        assertTrue(texts(comments).contains("水已经退了"));

        // Tapping the like count of the first comment sends the like, and the count then shows 1.
        tapRow(comments, 0, R.id.cue_tv_comment_price_num);
        await(() -> "1".contentEquals(((TextView) comments.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.cue_tv_comment_price_num)).getText()));
        detail.findViewById(R.id.cue_tv_detail_follow).performClick();
        detail.findViewById(R.id.cue_tv_detail_favorite).performClick();
        await(() -> texts(detail).contains("已关注") && texts(detail).contains("已收藏"));
        // The server records user id 1 in the clue's attention and favourite lists.
        JsonObject clue = server.store.get("clues", 2);
        assertTrue(clue.getAsJsonArray("attentionUsers").contains(new JsonPrimitive(1)));
        assertTrue(clue.getAsJsonArray("favoriteUsers").contains(new JsonPrimitive(1)));
    }

    @Test
    public void appealDetailShowsTheAnswerAndShares() {
        // Opens appeal 1 without signing in.
        ReportClueNewsDetailFragment.start(app, "1", "TYPE_APPEAL");
        Activity detail = startNext();
        await(() -> texts(detail).contains("已转交相关科室办理"));
        assertTrue(texts(detail).contains("小区物业费上涨是否合规"));
        // Appeals show no comment bar.
        assertEquals(View.GONE, detail.findViewById(R.id.cue_ll_detail_comment).getVisibility());
        detail.findViewById(R.id.cue_tv_detail_favorite).performClick();
        // Favouring while signed out only shows the sign-in prompt.
        assertEquals("请先登录", lastToast());
        detail.findViewById(R.id.cue_tv_detail_share).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(com.norrenia.core.R.id.share_wx).performClick();
        // The WeChat share target reports that the app is not installed in the test environment.
        assertEquals("微信未安装", lastToast());
    }

    @Test
    public void noticeListOpensTheNoticeDetail() {
        // The notice list takes the int-argument start overload.
        DefaultFragmentActivity.start(app, ReportClueNoticeListFragment.class.getName(), 0);
        Activity list = startNext();
        await(() -> rows(list.findViewById(R.id.cue_recycler_notice)) == 3);
        // Tapping the second of the three notices opens its detail.
        tapRow(list.findViewById(R.id.cue_recycler_notice), 1, 0);
        Activity detail = startNext();
        await(() -> texts(detail).contains("节假日期间问政回复时间顺延"));
    }

    @Test
    public void myAchievementShowsStatsAppealsAndSharesTheCard() {
        StubServer server = TestServer.start();
        login();
        DefaultFragmentActivity.start(app, ReportClueMyAchievementFragment.class.getName(), 0);
        Activity mine = startNext();
        // The expected total is counted from the store's clues whose authorId is 1, so it follows
        // the seed data.
        long total = server.store.where("clues", c -> c.get("authorId").getAsLong() == 1).size();
        await(() -> String.valueOf(total).contentEquals(((TextView) mine.findViewById(R.id.cue_tv_my_achiv_num)).getText()));
        ((com.google.android.material.tabs.TabLayout) mine.findViewById(R.id.cue_tab_my_achiv)).getTabAt(1).select();
        await(() -> texts(mine).contains("小区物业费上涨是否合规"));
        ((com.google.android.material.tabs.TabLayout) mine.findViewById(R.id.cue_tab_my_achiv)).getTabAt(2).select();
        // The share button of tab 2 only exists once that page is built, so the test waits for it
        // along with the name.
        await(() -> texts(mine).contains("张三") && mine.findViewById(R.id.cue_ibtn_my_achive_detail_share_friend) != null);
        mine.findViewById(R.id.cue_ibtn_my_achive_detail_share_friend).performClick();
        assertEquals("微信未安装", lastToast());
    }

    @Test
    public void myAchievementShowsItsPagesAgainFromTheBackStack() {
        login();
        // Hosts the fragment directly so the test can use its own fragment manager.
        FragmentActivity activity = host(new ReportClueMyAchievementFragment());
        await(() -> rows(activity.findViewById(R.id.recycler_content)) > 0);
        // Replacing the content with an empty fragment on the back stack destroys the achievement
        // views but keeps the fragment.
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        await(() -> activity.findViewById(R.id.cue_viewpager_my_achiv) == null);
        // Popping the back stack builds the views again, and the list must fill again.
        activity.getSupportFragmentManager().popBackStack();
        await(() -> activity.findViewById(R.id.recycler_content) != null && rows(activity.findViewById(R.id.recycler_content)) > 0);
    }

    @Test
    public void myAchievementLeftBeforeTheUserInfoArrivesDropsIt() {
        login();
        // The fragment is left while its current-user request is still pending.
        leaveBeforeTheReply(new ReportClueMyAchievementSonFragment(), "GET /clue/public/users/current");
    }

    @Test
    public void messageDetailSendsTheRating() {
        StubServer server = TestServer.start();
        login();
        // The extras ask for the reply panel for appeal 2; the id goes in as a long.
        Intent intent = new Intent(app, ReportMsgDetailActivity.class)
                .putExtra(ReportMsgDetailActivity.REPORT_SHOW_REPLY, true)
                .putExtra(ReportMsgDetailActivity.REPORT_ID, 2L)
                .putExtra(ReportMsgDetailActivity.REPORT_CONTENT, "您的问政已有回复，点击详情查看")
                .putExtra(ReportMsgDetailActivity.REPORT_TIME, System.currentTimeMillis());
        Activity activity = Robolectric.buildActivity(ReportMsgDetailActivity.class, intent).setup().get();
        await(() -> activity.findViewById(R.id.ll_report_msg_reply).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.btn_report_msg_reply).performClick();
        // Sending with an empty comment only shows a prompt.
        assertEquals("请输入反馈意见", lastToast());
        ((RatingBar) activity.findViewById(R.id.rating_report_msg_reply)).setRating(4);
        ((EditText) activity.findViewById(R.id.et_report_msg_reply)).setText("回复及时，很满意");
        activity.findViewById(R.id.btn_report_msg_reply).performClick();
        await(() -> "意见反馈成功".equals(lastToast()));
        // After a successful send, the reply panel is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_report_msg_reply).getVisibility());
        // The stored appeal 2 holds the comment text and the score of 4.
        JsonObject appeal = server.store.get("appeals", 2);
        assertEquals("回复及时，很满意", appeal.get("replyText").getAsString());
        assertEquals(4, appeal.get("replyScore").getAsInt());

        TextView content = activity.findViewById(R.id.tv_report_msg_content);
        ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0].onClick(content);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("TYPE_APPEAL", next.getStringExtra(ReportClueNewsDetailFragment.DETAIL_TYPE));
        // The long REPORT_ID 2 reaches the detail as the string "2".
        assertEquals("2", next.getStringExtra(ReportClueNewsDetailFragment.DETAIL_ID));
    }
}
