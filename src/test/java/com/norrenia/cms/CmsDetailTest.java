/*
 * Runs the cms detail screen under Robolectric against the test server. Each test starts the
 * activity through its own startAct launcher and builds it from the intent that launcher recorded,
 * then waits for the server-fed blocks to fill. The first test reads an article's blocks, pages
 * and posts comments, sends a share event, and checks the read report sent when the activity is
 * destroyed. A second test opens an id with no item. The last two script ShadowMediaPlayer
 * durations and prepare delays so the pre-roll countdown, full screen, key handling and pause ad
 * can be stepped through on main-looper time.
 */
package com.norrenia.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norrenia.cms.ui.activity.details.detail.NewCmsDetailsActivity;
import com.norrenia.cms.widget.CmsDetailVideo;
import com.norrenia.cms.widget.cmsdetails.CmsCommentView;
import com.norrenia.cms.widget.cmsdetails.CmsContentAdTop;
import com.norrenia.cms.widget.cmsdetails.CmsContentInfo;
import com.norrenia.cms.widget.cmsdetails.CmsContentWeb;
import com.norrenia.core.rx.RxBus;
import com.norrenia.core.widget.CmsErrorView;
import com.norrenia.thirdloginandshare.ShareCallBackEvent;
import com.norrenia.test.TestServer;
import com.norrenia.videoijkplayer.media.IjkVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CmsDetailTest {

    @Before
    public void setUp() {
        // Runs before every test, so each one starts with the server up, the cms service
        // registered and a user signed in.
        CmsTestSupport.setUp();
    }

    /**
     * startAct only records an intent on the shadow application. nextStarted() takes that intent
     * back and gives it to buildActivity, so the activity gets the extras the launcher set, and
     * setup() runs it through create, start and resume.
     */
    private ActivityController<NewCmsDetailsActivity> open(boolean isVideo, long id) {
        NewCmsDetailsActivity.startAct(CmsTestSupport.app(), isVideo, id);
        return Robolectric.buildActivity(NewCmsDetailsActivity.class, CmsTestSupport.nextStarted()).setup();
    }

    /**
     * Searches only the direct children of content_body and returns the first child that is an
     * instance of type, subclasses included. It does not descend the way findFirst does, and it
     * throws so that a missing block fails at the lookup.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T block(NewCmsDetailsActivity activity, Class<T> type) {
        ViewGroup body = activity.findViewById(R.id.content_body);
        for (int i = 0; i < body.getChildCount(); i++) {
            if (type.isInstance(body.getChildAt(i))) {
                return (T) body.getChildAt(i);
            }
        }
        throw new AssertionError("no block " + type);
    }

    @Test
    public void detailShowsTheItemWithAllItsBlocks() {
        // Item 102 is the article case. The titles, column and attachment names checked below are
        // the server's data for it.
        ActivityController<NewCmsDetailsActivity> controller = open(false, 102);
        NewCmsDetailsActivity activity = controller.get();
        CmsContentAdTop adTop = block(activity, CmsContentAdTop.class);
        CmsCommentView comments = block(activity, CmsCommentView.class);
        // The blocks fill asynchronously. Waiting until the ad is shown and the first comment page
        // of 10 is bound keeps the text checks from reading empty views.
        TestServer.await(() -> adTop.getVisibility() == View.VISIBLE && comments.getCommentCount() == 10);
        assertTrue(CmsTestSupport.texts(block(activity, CmsContentInfo.class)).contains("全县春耕生产全面展开"));
        assertTrue(CmsTestSupport.texts(activity.findViewById(R.id.content_header)).contains("要闻"));
        // The body block loads a URL rather than inline text. Only its suffix is checked, so the
        // server's base address does not matter.
        String url = shadowOf(block(activity, CmsContentWeb.class).getWebView()).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/cms/contents/102/body"));
        // This text was not covered by the first wait's conditions, so it is waited for separately
        // before the attachment line is read.
        TestServer.await(() -> CmsTestSupport.texts(activity.findViewById(R.id.content_body)).contains("航拍：油菜花海"));
        assertTrue(CmsTestSupport.texts(activity.findViewById(R.id.content_body)).contains("附件：春耕补贴申请表.doc"));
        assertTrue(TestServer.served("GET /cms/contents/102/ads"));

        // comments page in through load-more until the last page
        activity.onLoadMore(activity.findViewById(R.id.refresh_layout));
        // Page one gave 10 comments and the page=2&size=10 request adds 2, so 12 in all. The
        // served check confirms the paging parameters.
        TestServer.await(() -> comments.getCommentCount() == 12);
        assertTrue(TestServer.served("GET /cms/contents/102/comments?page=2&size=10"));

        // a new comment is posted and the list reloads with it first
        EditText input = findFirst(comments, EditText.class);
        // findFirst searches depth-first, so the text goes into the first EditText inside the
        // comment block and the click goes to its first Button.
        input.setText("说得好");
        findFirst(comments, Button.class).performClick();
        // The new comment shows in the reloaded list as a name, a full-width colon and the posted
        // text.
        TestServer.await(() -> CmsTestSupport.texts(comments).contains("张三：说得好"));

        // a finished share is reported as the user's share task
        RxBus.getInstance().post(new ShareCallBackEvent(true));
        // Posting on RxBus does not by itself reach the server. Advancing the main looper 200 ms
        // lets main-thread work queued by the event run before the served check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TestServer.await(() -> TestServer.served("POST /cms/contents/102/share"));

        // closing reports the reading time of the signed-in user
        controller.pause().stop().destroy();
        // The lifecycle is wound down in order through pause, stop and destroy, and the read
        // report is checked only after destroy.
        TestServer.await(() -> TestServer.served("POST /cms/contents/102/read"));
    }

    /**
     * Depth-first, pre-order search that also tests the starting view itself. It returns null when
     * nothing matches, and the error-view test waits on exactly that turning non-null.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T findFirst(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findFirst(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void missingItemShowsTheErrorView() {
        // The server has no item with id 999.
        NewCmsDetailsActivity activity = open(false, 999).get();
        // The error view can sit at any depth under container, so the recursive search is used
        // instead of block().
        TestServer.await(() -> findFirst(activity.findViewById(R.id.container), CmsErrorView.class) != null);
        assertEquals(View.VISIBLE, findFirst(activity.findViewById(R.id.container), CmsErrorView.class).getVisibility());
    }

    @Test
    public void videoPlaysAfterThePreRollAdCountsDown() {
        // The media info is keyed on the exact URLs the player will open, built from the server's
        // base URL. MediaInfo(5000, 0) means a 5000 ms ad that prepares with no delay.
        String base = TestServer.start().baseUrl();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "/files/ad903.mp4"), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "/files/v103.mp4"), new ShadowMediaPlayer.MediaInfo(120000, 0));
        // Passing true opens the video layout for item 103, whose content file is registered above
        // as 120000 ms long.
        NewCmsDetailsActivity activity = open(true, 103).get();
        CmsDetailVideo video = block(activity, CmsDetailVideo.class);
        TextView closeAd = video.findViewById(R.id.close_ad);
        IjkVideoView player = video.findViewById(R.id.ijk_video);
        // Waits until the countdown button is shown and the ad is playing.
        TestServer.await(() -> closeAd.getVisibility() == View.VISIBLE && player.isPlaying());
        assertEquals(View.VISIBLE, video.getVisibility());
        // The count starts at 3 and drops by one per second of looper time, so it reads 2 after 1
        // s. A click at 2 leaves the button visible. Another 2100 ms brings it through 1 to 0,
        // with 100 ms to spare.
        assertEquals("3 关闭广告", closeAd.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("2 关闭广告", closeAd.getText().toString());
        closeAd.performClick();
        assertEquals(View.VISIBLE, closeAd.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals("0 关闭广告", closeAd.getText().toString());

        // once the count reaches 0, closing the ad plays the content's own video
        closeAd.performClick();
        // At 0 the click hides the button. idle() then runs the queued main-thread work that
        // starts the content video.
        assertEquals(View.GONE, closeAd.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());

        // full screen moves the player over the page; back leaves full screen first
        View screen = video.findViewById(R.id.root_container);
        video.findViewById(R.id.img_video_full).performClick();
        // Full screen moves root_container into the window's content frame, checked by the
        // identity of its parent. Back returns true and puts it back under the video block.
        assertTrue(screen.getParent() == activity.findViewById(android.R.id.content));
        // a volume key is left to the system and keeps full screen
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(screen.getParent() == activity.findViewById(android.R.id.content));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(screen.getParent() == video);

        // pause keeps the position and shows the pause ad
        video.findViewById(R.id.image_video_play).performClick();
        // The same button toggles playback. Pausing shows Ll_ad_pause, and playing again hides it.
        assertFalse(player.isPlaying());
        assertEquals(View.VISIBLE, video.findViewById(R.id.Ll_ad_pause).getVisibility());
        // play again hides it
        video.findViewById(R.id.image_video_play).performClick();
        assertTrue(player.isPlaying());
        assertEquals(View.GONE, video.findViewById(R.id.Ll_ad_pause).getVisibility());
    }

    @Test
    public void preRollAdThatPreparesSlowlyStillCountsDown() {
        String base = TestServer.start().baseUrl();
        // Here the ad takes 1500 ms to prepare. Once the button shows, 5 s of looper time covers
        // the 1.5 s delay plus the 3 s countdown, so the count has reached 0 and a click hides the
        // button.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "/files/ad903.mp4"), new ShadowMediaPlayer.MediaInfo(5000, 1500));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "/files/v103.mp4"), new ShadowMediaPlayer.MediaInfo(120000, 0));
        CmsDetailVideo video = block(open(true, 103).get(), CmsDetailVideo.class);
        TextView closeAd = video.findViewById(R.id.close_ad);
        TestServer.await(() -> closeAd.getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        closeAd.performClick();
        assertEquals(View.GONE, closeAd.getVisibility());
    }
}
