/*
 * Tests the procamera router's screens against the test server's video data. The first test opens
 * the video home, checks its activity labels and that tapping the first video starts the pager
 * with the whole loaded list. The second collects a video from its detail screen and finds it in
 * the user's collection and comment lists; the third publishes a picked video into a theme and
 * finds it at the top of that theme's grid.
 */
package com.norrenia.procamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.norrenia.cluereport.ClueTestBase;
import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.modulecommon.procamera.model.ContentModel;
import com.norrenia.procamera.ui.activity.PagerActivity;
import com.norrenia.test.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/** The screens ProcameraService returns and opens, over the server's video data. */
@RunWith(RobolectricTestRunner.class)
public class ProcameraServiceTest extends ClueTestBase {

    @Test
    public void videoHomeShowsActivitiesAndNewestVideosAndOpensThePager() {
        View root = host(RouteCenter.procameraRouter().paikeActHomeFragment(true, true, true)).findViewById(android.R.id.content);
        RecyclerView list = root.findViewById(R.id.paike_list_recycler);
        // Waits until the grid has its 20 rows and the activity labels show.
        await(() -> rows(list) == 20 && texts(root).contains("#家乡美景#"));
        assertTrue(texts(root).contains("#美食探店#\n3个视频"));
        assertTrue(texts(root).startsWith("拍客\n"));
        tapRow(list, 0, 0);
        // The pager intent is read from the application's shadow.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PagerActivity.class.getName(), intent.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ArrayList<ContentModel> videos = (ArrayList<ContentModel>) intent.getSerializableExtra(PagerActivity.ACTIVITY_LIST);
        assertEquals(20, videos.size());
        assertEquals("非遗传承 第2条", videos.get(0).getTitle());
        // The whole loaded list of 20 is passed, with -2001 as the theme id.
        assertEquals(-2001, intent.getLongExtra(PagerActivity.ACTIVITY_THEME_ID, 0));
    }

    @Test
    public void videoDetailCollectsAndTheUsersListsShowIt() {
        login();
        RouteCenter.procameraRouter().navigationPaikeDetailFrag(app, 5);
        Activity detail = startNext();
        await(() -> texts(detail).contains("家乡美景 第5条"));
        detail.findViewById(R.id.paike_video_collect).performClick();
        await(() -> texts(detail).contains("已收藏"));
        // The collect request must reach the server, not only change the label.
        assertTrue(TestServer.served("POST /paike/contents/5/collect"));

        View collections = host(RouteCenter.procameraRouter().navigationCollectionPaikeFrag(true)).findViewById(android.R.id.content);
        await(() -> texts(collections).contains("家乡美景 第5条"));
        assertTrue(texts(collections).contains("我的收藏\n"));
        View comments = host(RouteCenter.procameraRouter().navigationMyCommentsPaikeFrag()).findViewById(android.R.id.content);
        // A row of the comment list shows the comment text and the title of the video it was made
        // on.
        await(() -> texts(comments).contains("风景真美\n评论了：家乡美景 第5条"));
    }

    @Test
    public void publishSendsThePickedVideoToTheActivity() {
        login();
        RouteCenter.procameraRouter().routePublish(app, 2);
        Activity publish = startNext();
        ((EditText) publish.findViewById(R.id.paike_publish_title)).setText("新店开张");
        publish.findViewById(R.id.paike_publish_pick).performClick();
        Intent pick = shadowOf(publish).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri video = Uri.parse("content://media/video/42");
        // Registers bytes for the content URI so the resolver can open the picked video.
        shadowOf(app.getContentResolver()).registerInputStream(video, new ByteArrayInputStream("mp4-bytes".getBytes()));
        // Delivers the pick result as if the chooser returned that URI.
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(video));
        publish.findViewById(R.id.paike_publish_submit).performClick();
        await(() -> "发布成功".equals(lastToast()));
        assertTrue(TestServer.served("POST /paike/themes/2/contents"));
        View theme = host(RouteCenter.procameraRouter().paikeGirdFragment(2, 0)).findViewById(android.R.id.content);
        // The new video is expected first in theme 2's grid, its title followed by the author's
        // name.
        await(() -> texts(theme).startsWith("新店开张\n张三\n"));
    }
}
