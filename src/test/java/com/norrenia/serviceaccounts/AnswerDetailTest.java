/*
 * Tests the answer screen of an official reply: its sub-replies load 20 per page with pull-up
 * paging, can be liked, and the logged-in user can post one and delete it again. The helpers open
 * post 1's older reply, find the sub-reply list, fetch the write dialog only while it shows, and
 * count reply 101's sub-replies in the server's store so expected counts hold when other tests
 * have added some. A page for a reply not in the list must leave the list unchanged, and without
 * login answering is refused with a toast.
 */
package com.norrenia.serviceaccounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.serviceaccounts.adapter.SubCommentAdapter;
import com.norrenia.serviceaccounts.adapter.TopicAnswerDetailAdapter;
import com.norrenia.serviceaccounts.net.response.SubReplyResponse;
import com.norrenia.serviceaccounts.ui.activity.AnswerDetailActivity;
import com.norrenia.test.TestServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AnswerDetailTest extends ServiceTestBase {

    /** Opens post 1, then its official reply (the older of its two replies) with its sub-replies. */
    private Activity openOfficialReply() {
        RouteCenter.serviceAccountRouter().navigationContentDetails(app, 1);
        Activity post = startNext();
        RecyclerView replies = list(post.findViewById(android.R.id.content));
        // the post's own text comes with its column, which the reply screen hands on
        await(() -> rows(replies) == 2 && texts(post).contains("我也想知道") && texts(post).contains("社保卡在哪里办理"));
        // Row 1 is the older of the two replies, the official one.
        tapRow(replies, 1, 0);
        Activity answer = startNext();
        assertTrue(answer instanceof AnswerDetailActivity);
        return answer;
    }

    private static RecyclerView subReplies(Activity answer) {
        return list(answer.findViewById(R.id.layout_sub_comment));
    }

    private static Dialog writeWindow() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when the latest dialog is closed or is some other dialog, so awaiting a
        // non-null value waits for the write window itself.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.write_message_edit) != null ? dialog : null;
    }

    /** Sub-replies of the official reply now on the server (other tests may have added some). */
    private static int subCount() {
        return TestServer.start().store.where("sa_replies", r -> r.get("rootReplyId").getAsLong() == 101).size();
    }

    private static String count(Activity answer) {
        return ((TextView) answer.findViewById(R.id.text_reply_count)).getText().toString();
    }

    @Test
    public void subRepliesArePagedAndLiked() {
        login();
        Activity answer = openOfficialReply();
        RecyclerView subs = subReplies(answer);
        int total = subCount();
        // The first page holds 20 sub-replies, while the label shows the server's full total.
        await(() -> rows(subs) == 20);
        assertEquals(total + "条回复", count(answer));
        subs.scrollToPosition(19);
        // The list must be at its bottom before the pull-up asks for page 2.
        await(() -> !subs.canScrollVertically(1));
        pullUp((SmartRefreshLayout) answer.findViewById(R.id.refresh_layout));
        // Waits until every sub-reply on the server is listed after the pull-up.
        await(() -> rows(subs) == total);
        assertTrue(TestServer.served("GET /community/replies/101/subreplies?page=2&size=20"));

        subs.scrollToPosition(0);
        await(() -> subs.findViewHolderForAdapterPosition(0) != null);
        // The first sub-reply's id is read from the adapter so the like request can be checked by
        // its path.
        long first = ((SubCommentAdapter) subs.getAdapter()).getData().get(0).getId();
        tapRow(subs, 0, R.id.text_dianzan);
        // After the tap the first row's like counter shows 1.
        await(() -> "1".contentEquals(((TextView) subs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_dianzan)).getText()));
        assertTrue(TestServer.served("POST /community/replies/" + first + "/like"));
    }

    @Test
    public void ownAnswerIsPostedThenDeleted() {
        login();
        Activity answer = openOfficialReply();
        RecyclerView subs = subReplies(answer);
        int total = subCount();
        await(() -> rows(subs) == 20);
        subs.scrollToPosition(19);
        await(() -> !subs.canScrollVertically(1));
        pullUp((SmartRefreshLayout) answer.findViewById(R.id.refresh_layout));
        await(() -> rows(subs) == total);
        subs.scrollToPosition(0);
        answer.findViewById(R.id.text_write_reply).performClick();
        await(() -> writeWindow() != null);
        Dialog window = writeWindow();
        ((EditText) window.findViewById(R.id.write_message_edit)).setText("已经办好了，谢谢");
        window.findViewById(R.id.write_message_send).performClick();
        // The posted text shows and the label rises by one, for example 25条回复 becomes 26条回复.
        await(() -> texts(answer).contains("已经办好了，谢谢") && (total + 1 + "条回复").equals(count(answer)));
        assertEquals("评论发表成功", lastToast());
        assertFalse(window.isShowing());
        // the reload after posting starts the paging again from page 1
        subs.scrollToPosition(19);
        await(() -> !subs.canScrollVertically(1));
        pullUp((SmartRefreshLayout) answer.findViewById(R.id.refresh_layout));
        // Only after this second pull-up does the list hold all sub-replies again, now including
        // the new one.
        await(() -> rows(subs) == total + 1);
        assertTrue(TestServer.served("GET /community/replies/101/subreplies?page=2&size=20"));

        subs.scrollToPosition(0);
        await(() -> subs.findViewHolderForAdapterPosition(0) != null);
        // Deletes through the first row's delete action; the count must return to total and the
        // posted text disappear.
        tapRow(subs, 0, R.id.text_delete);
        await(() -> (total + "条回复").equals(count(answer)));
        assertFalse(texts(answer).contains("已经办好了，谢谢"));
    }

    @Test
    public void subReplyPageOfAReplyNoLongerListedIsIgnored() {
        RouteCenter.serviceAccountRouter().navigationContentDetails(app, 1);
        RecyclerView replies = list(startNext().findViewById(android.R.id.content));
        await(() -> rows(replies) == 2);
        // a page of reply 103, which post 1's list does not hold
        ((TopicAnswerDetailAdapter) replies.getAdapter()).onSubReplyUpdate(new Gson().fromJson(
                "{\"total\":1,\"data\":[{\"id\":301,\"rootReplyId\":103,\"content\":\"好的\"}]}", SubReplyResponse.class));
        // The row count staying at 2 shows the page was not added to the list.
        assertEquals(2, rows(replies));
    }

    @Test
    public void answeringNeedsThePermission() {
        // No login here, so tapping write is refused.
        Activity answer = openOfficialReply();
        answer.findViewById(R.id.text_write_reply).performClick();
        await(() -> "您暂时不能在此回复".equals(lastToast()));
        // No write window opens after the refusal.
        assertTrue(writeWindow() == null);
    }
}
