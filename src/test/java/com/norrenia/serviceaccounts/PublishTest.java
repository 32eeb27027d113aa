/*
 * Drives the publish screen under Robolectric the way a user would, with the stub server's
 * "sa_contents" table as the record of what got published. Each test signs in first and reaches
 * the screen through the router, a column chooser or the camera. It then fills the screen in and
 * compares the post count taken before the publish tap with the count afterwards. The helpers
 * share one pattern: wait until an activity start has been recorded, then launch it. media writes
 * a real file in the cache so uploads have bytes to send, and pick feeds such files through the
 * gallery's static result listener.
 */
package com.norrenia.serviceaccounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.serviceaccounts.utils.ExtensionMethods;
import com.norrenia.test.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PublishTest extends ServiceTestBase {

    /** The publish screen of the column, opened the way the program routes a publish. */
    private Activity openPublish(FragmentActivity from, long columnId) {
        // The route asks the server about the column's permissions first (the refusal test waits
        // for that request), so the start is awaited; peekNextStartedActivity leaves the intent
        // queued for startNext to launch.
        RouteCenter.serviceAccountRouter().routePublish(from, columnId);
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return startNext();
    }

    private List<JsonObject> posts() {
        // TestServer.start() returns the one server of this JVM, so every call reads the same live
        // table; the tests count its rows rather than the screen's.
        return TestServer.start().store.rows("sa_contents");
    }

    private LocalMedia media(String name, String mime) throws IOException, InterruptedException {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 20000 zero bytes give each upload a non-empty body; the content itself is never
            // checked, only the file name and type in the request line.
            out.write(new byte[20000]);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setRealPath(file.getPath());
        // The MIME type is what the tests vary: the served() checks below expect a .jpg to upload
        // with type=0 and an .mp4 with type=1.
        media.setMimeType(mime);
        return media;
    }

    /** Taps the add cell and picks the files in the gallery. */
    private void pick(Activity publish, List<LocalMedia> files) throws InterruptedException {
        Thread.sleep(850); // the gallery ignores a tap within 800 ms of the last one
        RecyclerView grid = publish.findViewById(R.id.fileup_imgs_recycler);
        // The add cell is the grid's last row, whatever the number of files already picked.
        tapRow(grid, rows(grid) - 1, 0);
        // getNextStartedActivity also removes the gallery's intent from the queue, so later checks
        // for a started activity only see what comes after it.
        assertTrue(shadowOf(app).getNextStartedActivity().getComponent().getClassName().contains("PictureSelector"));
        // The gallery screen itself never runs; handing the files to the library's static result
        // listener acts as the user confirming a choice.
        PictureSelectionConfig.listener.onResult(files);
        await(() -> true);
    }

    @Test
    public void textPostIsPublishedAndShownInItsAccount() {
        login();
        // Column 1's content list, hosted in a bare activity, is both the starting point and the
        // place where the new post must appear.
        FragmentActivity account = host(RouteCenter.serviceAccountRouter().getContentListFragment(1));
        RecyclerView posts = list(account.findViewById(android.R.id.content));
        // shown counts the stored posts of column 1, so the wait passes once the list has loaded
        // all of them.
        int shown = TestServer.start().store.where("sa_contents", c -> c.get("columnId").getAsLong() == 1).size();
        await(() -> rows(posts) == shown);
        account.findViewById(R.id.text_publish).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Activity publish = startNext();
        ((EditText) publish.findViewById(R.id.commit_content_edt)).setText("城关镇菜市场周末能否延长营业时间？");
        // The question is 17 characters, counting the full-width question mark, out of a
        // 200-character limit.
        assertEquals("17/200", ((TextView) publish.findViewById(R.id.commit_content_edt_num)).getText().toString());
        publish.findViewById(R.id.commonity_publish_btn).performClick();
        // The list growing by one shows that the account list refreshes after a publish without
        // the test reloading it.
        await(() -> rows(posts) == shown + 1);
        // The newest post is taken as the table's last row; authorId 1 is the signed-in seed user
        // and columnId 1 the column the list belongs to.
        JsonObject post = posts().get(posts().size() - 1);
        assertEquals("城关镇菜市场周末能否延长营业时间？", post.get("content").getAsString());
        assertEquals(1, post.get("authorId").getAsLong());
        assertEquals(1, post.get("columnId").getAsLong());
    }

    @Test
    public void picturesAreUploadedThenPublishedWithThePost() throws IOException, InterruptedException {
        login();
        // An empty Fragment is hosted only to get a FragmentActivity to route from.
        Activity publish = openPublish(host(new androidx.fragment.app.Fragment()), 1);
        List<LocalMedia> files = new ArrayList<>();
        files.add(media("a.jpg", "image/jpeg"));
        files.add(media("b.jpg", "image/jpeg"));
        pick(publish, files);
        RecyclerView grid = publish.findViewById(R.id.fileup_imgs_recycler);
        // Two pictures plus the add cell give 3 rows.
        assertEquals(3, rows(grid));
        publish.findViewById(R.id.commonity_publish_btn).performClick();
        // The count is read after the tap, which holds only while the post is not yet stored at
        // that moment.
        int before = posts().size();
        await(() -> posts().size() == before + 1);
        JsonObject post = posts().get(before);
        assertEquals(2, post.getAsJsonArray("attachments").size());
        assertTrue(TestServer.served("POST /community/files?name=a.jpg&type=0"));
    }

    @Test
    public void atMostNineImagesOrOneVideo() throws IOException, InterruptedException {
        login();
        Activity publish = openPublish(host(new androidx.fragment.app.Fragment()), 1);
        List<LocalMedia> files = new ArrayList<>();
        for (int i = 0; i < 9; i++) files.add(media("p" + i + ".jpg", "image/jpeg"));
        pick(publish, files);
        RecyclerView grid = publish.findViewById(R.id.fileup_imgs_recycler);
        // Nine pictures fill the grid with no add cell, so the count is 9, not 10.
        assertEquals(9, rows(grid));
        tapRow(grid, 0, R.id.commeng_ing_del_thumb);
        // Deleting the first picture leaves 8 pictures and brings the add cell back, so the count
        // stays 9.
        assertEquals(9, rows(grid));

        // A fresh publish screen starts with an empty grid; pick sleeps again so the gallery
        // accepts this tap.
        Activity video = openPublish(host(new androidx.fragment.app.Fragment()), 1);
        List<LocalMedia> one = new ArrayList<>();
        one.add(media("v.mp4", "video/mp4"));
        pick(video, one);
        // One video fills the grid: 1 row, with no add cell after it.
        assertEquals(1, rows(video.findViewById(R.id.fileup_imgs_recycler)));
    }

    @Test
    public void atMostFiveTopicsAndTheColumnsRequiredTopic() {
        login();
        // In column 2 a post with text but no topic is not stored, which the unchanged count below
        // shows.
        Activity publish = openPublish(host(new androidx.fragment.app.Fragment()), 2);
        ((EditText) publish.findViewById(R.id.commit_content_edt)).setText("提醒");
        int before = posts().size();
        publish.findViewById(R.id.commonity_publish_btn).performClick();
        await(() -> true);
        assertEquals(before, posts().size());

        RecyclerView suggested = publish.findViewById(R.id.horizontal_recycler_topic);
        // The suggested row lists five topics; tapping each one adds it to the chosen list.
        await(() -> rows(suggested) == 5);
        for (int i = 0; i < 5; i++) tapRow(suggested, i, 0);
        RecyclerView chosen = publish.findViewById(R.id.recycler_topic);
        assertEquals(5, rows(chosen));
        publish.findViewById(R.id.topic_select).performClick();
        await(() -> true);
        DialogFragment dialog = null;
        // The topic dialog sits in the child fragment manager of one of the activity's fragments,
        // not in the activity's own manager, so every fragment is searched for the tag.
        for (androidx.fragment.app.Fragment f : ((FragmentActivity) publish).getSupportFragmentManager().getFragments()) {
            if (f.getChildFragmentManager().findFragmentByTag("TopicSelectionListDialog") != null) {
                dialog = (DialogFragment) f.getChildFragmentManager().findFragmentByTag("TopicSelectionListDialog");
            }
        }
        RecyclerView all = (RecyclerView) dialog.getView();
        // A RecyclerView creates row views only during layout, so the dialog's list is measured (0
        // means unspecified) and laid out at 1000 by 2000 pixels by hand.
        all.measure(0, 0);
        all.layout(0, 0, 1000, 2000);
        await(() -> rows(all) == 6);
        // A sixth topic is refused with a toast saying at most 5 topics can be chosen, and the
        // chosen list stays at 5.
        tapRow(all, 5, 0);
        assertEquals("最多选择5个话题", lastToast());
        assertEquals(5, rows(chosen));
        publish.findViewById(R.id.commonity_publish_btn).performClick();
        await(() -> posts().size() == before + 1);
        // With five topics the post passes, and all five ids go into the stored row.
        assertEquals(5, posts().get(before).getAsJsonArray("topicIds").size());
    }

    @Test
    public void publishIsRefusedWithoutPermissionOrPhone() {
        login();
        FragmentActivity from = host(new androidx.fragment.app.Fragment());
        // Column 3 refuses the signed-in user with a toast saying they cannot publish here for
        // now, and no activity is started.
        RouteCenter.serviceAccountRouter().routePublish(from, 3);
        await(() -> "您暂时不能在此发布".equals(lastToast()));
        assertNull(shadowOf(app).getNextStartedActivity());

        // Seed user 2 has an empty phone number, which also stops the route to column 1.
        loginWithoutPhone();
        RouteCenter.serviceAccountRouter().routePublish(from, 1);
        // Waiting for the permission request means the check below runs only after the server has
        // seen it.
        await(() -> TestServer.served("GET /community/columns/1/permissions"));
        await(() -> true);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void publishFromTheColumnChooser() {
        login();
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The chooser is a dialog fragment on the activity's own fragment manager, tagged
        // PublishSelectionListDialog.
        ExtensionMethods.publishWithColumnDialog(from);
        await(() -> from.getSupportFragmentManager().findFragmentByTag("PublishSelectionListDialog") != null);
        RecyclerView columns = (RecyclerView) from.getSupportFragmentManager().findFragmentByTag("PublishSelectionListDialog").getView();
        columns.measure(0, 0);
        columns.layout(0, 0, 1000, 2000);
        // Three columns are offered; the first row opens the publish screen for column 1, passed
        // as the long extra id.
        await(() -> rows(columns) == 3);
        tapRow(columns, 0, 0);
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Activity publish = startNext();
        assertEquals(1, publish.getIntent().getLongExtra("id", 0));
        assertTrue(publish.findViewById(R.id.commit_content_edt) != null);
    }

    @Test
    public void videoRecordedWithTheCameraIsPublishedWithThePost() throws IOException, InterruptedException {
        login();
        // Storage, camera and audio permissions are granted up front so the camera path reaches
        // the capture intent.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ExtensionMethods.openCamera(host(new androidx.fragment.app.Fragment()), 1);
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // openCamera first starts an activity of its own, and that activity asks for
        // ACTION_VIDEO_CAPTURE with a 60-second limit.
        Activity camera = startNext();
        Intent capture = shadowOf(app).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        assertEquals(60, capture.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0));
        // media() only writes the file here; its Uri is returned as the recording, and a RESULT_OK
        // carrying it makes the camera activity start the publish screen.
        Uri video = Uri.fromFile(new File(media("rec.mp4", "video/mp4").getPath()));
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(video));
        Activity publish = startNext();
        int before = posts().size();
        publish.findViewById(R.id.commonity_publish_btn).performClick();
        await(() -> posts().size() == before + 1);
        assertEquals(1, posts().get(before).getAsJsonArray("attachments").size());
        // The recording uploads under its file name with type=1 for a video.
        assertTrue(TestServer.served("POST /community/files?name=rec.mp4&type=1"));
    }

    @Test
    public void emptyPostIsRefusedOnTheScreen() {
        login();
        Activity publish = openPublish(host(new androidx.fragment.app.Fragment()), 1);
        int before = posts().size();
        publish.findViewById(R.id.commonity_publish_btn).performClick();
        // The toast is checked straight after the tap with no wait; the stored count is compared
        // only after pending work has had its turn.
        assertEquals("发表内容不能为空", lastToast());
        await(() -> true);
        assertEquals(before, posts().size());
    }

    @Test
    public void locationAndVisibilityGoWithThePost() {
        login();
        Activity publish = openPublish(host(new androidx.fragment.app.Fragment()), 1);
        // The location permissions and a GPS fix at latitude 30.1, longitude 103.2 are set before
        // the location row is tapped, so the picker has a last known position to read.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.1);
        here.setLongitude(103.2);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        publish.findViewById(R.id.topic_location_select_ll).performClick();
        Activity picker = startNext();
        ((EditText) picker.findViewById(R.id.edit_location_address)).setText("城关镇人民路1号");
        // Confirming sends the typed address back to the publish screen's location text.
        picker.findViewById(R.id.text_location_confirm).performClick();
        TextView location = publish.findViewById(R.id.topic_location_text);
        await(() -> "城关镇人民路1号".contentEquals(location.getText()));

        publish.findViewById(R.id.topic_visible_select_ll).performClick();
        // The popup's first option is "only visible to me", which the label then shows and which
        // is stored as authorVisibleOnly true.
        PopupWindow visibility = shadowOf(app).getLatestPopupWindow();
        ((ViewGroup) visibility.getContentView()).getChildAt(0).performClick();
        assertEquals("仅自己可见", ((TextView) publish.findViewById(R.id.topic_visible_select_text)).getText().toString());
        ((EditText) publish.findViewById(R.id.commit_content_edt)).setText("人民路路灯不亮");
        int before = posts().size();
        publish.findViewById(R.id.commonity_publish_btn).performClick();
        await(() -> posts().size() == before + 1);
        JsonObject post = posts().get(before);
        assertEquals("城关镇人民路1号", post.get("address").getAsString());
        // The longitude is compared within 0.001 because it is a double; 103.2 comes from the fix
        // set above.
        assertEquals(103.2, post.get("longitude").getAsDouble(), 0.001);
        assertTrue(post.get("authorVisibleOnly").getAsBoolean());
    }
}
