/*
 * Opens the follows screen in a generic host activity as seed user 1 and waits for its
 * followed-user rows to show. Unfollowing the first row turns its label from followed to follow
 * and sends a follow request for user 302, the id behind that row.
 */
package com.norrenia.usercenter;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.norrenia.core.base.activity.DefaultFragmentActivity;
import com.norrenia.serviceaccounts.ServiceTestBase;
import com.norrenia.test.TestServer;
import com.norrenia.usercenter.ui.fragment.attentionfans.MutiAttentionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** "My follows" with the followed users and the followed service accounts. */
@RunWith(RobolectricTestRunner.class)
public class MutiAttentionFragmentTest extends ServiceTestBase {

    @Test
    public void showsFollowedUsersAndUnfollowsOne() {
        login();
        DefaultFragmentActivity.start(app, MutiAttentionFragment.class.getName(), (Bundle) null);
        Activity activity = startNext();
        await(() -> texts(activity).contains("赵六\n记录家乡\n已关注\n王五\n爱拍短视频\n已关注"));
        // Both tabs, users and accounts, must be present.
        assertTrue(texts(activity).contains("用户\n公众号\n"));
        RecyclerView users = activity.findViewById(R.id.user_attention_list);
        tapRow(users, 0, R.id.user_attention_follow);
        await(() -> texts(activity).contains("赵六\n记录家乡\n关注\n"));
        assertTrue(TestServer.served("POST /public/users/current/follow/302"));
    }
}
