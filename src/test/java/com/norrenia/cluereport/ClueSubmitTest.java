/*
 * Tests the clue submit form, reached from the clue tab's send button after sign-in. openForm
 * grants permissions, supplies a location and waits for the clue types. pick feeds files to the
 * gallery's result listener. The tests check the form's rules, the six-file limit, and the order
 * of requests a submit sends.
 */
package com.norrenia.cluereport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.norrenia.cluereport.fragment.ReportClueMyAchievementFragment;
import com.norrenia.cluereport.fragment.ReportClueUpMyCueFragment;
import com.norrenia.cluereport.model.ReportCueDetailBean;
import com.norrenia.cluereport.module.service.ClueService;
import com.norrenia.core.base.activity.DefaultFragmentActivity;
import com.norrenia.stubserver.StubServer;
import com.norrenia.test.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The submit form (ReportClueUpMyCueFragment), opened by the clue tab's send button. */
@RunWith(RobolectricTestRunner.class)
public class ClueSubmitTest extends ClueTestBase {

    /**
     * Sets up what the form needs before it opens: a signed-in user, storage and location
     * permissions, and an enabled network provider. The provider's location is 30.5, 104.25, which
     * the posted clue is later checked against.
     */
    private Activity openForm() {
        login();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(30.5);
        here.setLongitude(104.25);
        shadowOf(lm).simulateLocation(here);
        Activity tab = host(new ClueService().getClueMainFragment());
        await(() -> tab.findViewById(R.id.cue_iv_have_cue) != null);
        tab.findViewById(R.id.cue_iv_have_cue).performClick();
        Activity form = startNext();
        // The form is ready once the clue types were requested and the type label no longer shows
        // its placeholder text.
        await(() -> TestServer.served("GET /clue/public/clue-types") && !"请选择 >".contentEquals(((TextView) form.findViewById(R.id.cue_tv_up_news_type)).getText()));
        return form;
    }

    /** Taps the add button and picks the files in the gallery. */
    private void pick(Activity form, String... names) throws IOException {
        RecyclerView files = form.findViewById(R.id.cue_recycler_up_news_des);
        // The add button is the first child of the last row, which is the footer. The footer is
        // gone once six files are on the form, so pick works only while there are fewer than six.
        RecyclerView.ViewHolder footer = files.findViewHolderForAdapterPosition(rows(files) - 1);
        ((android.view.ViewGroup) footer.itemView).getChildAt(0).performClick();
        List<LocalMedia> picked = new ArrayList<>();
        for (String name : names) {
            File f = new File(app.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(f)) {
                // Each file is 2048 zero bytes in the cache directory. The mime type follows the
                // extension: video for .mp4 and image otherwise.
                out.write(new byte[2048]);
            }
            LocalMedia m = new LocalMedia();
            m.setPath(f.getPath());
            m.setRealPath(f.getPath());
            m.setFileName(name);
            m.setMimeType(name.endsWith(".mp4") ? "video/mp4" : "image/png");
            picked.add(m);
        }
        // Hands the list straight to the picture selector's static listener, as a finished gallery
        // pick would.
        PictureSelectionConfig.listener.onResult(picked);
    }

    @Test
    public void submitUploadsFilesThenPostsTheClueThatShowsInMyClues() throws IOException {
        StubServer server = TestServer.start();
        Activity form = openForm();
        // The location field fills from the simulated location, and the phone number comes from
        // the signed-in account.
        await(() -> ((TextView) form.findViewById(R.id.cue_et_up_news_location)).length() > 0);
        assertEquals("13800000001", ((EditText) form.findViewById(R.id.cue_et_up_news_phone)).getText().toString());

        form.findViewById(R.id.cue_ll_up_news_type).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks position 1 in the type dialog; the posted clue must then carry clueType 2.
        dialog.getListView().performItemClick(null, 1, 1);
        assertEquals("交通出行", ((TextView) form.findViewById(R.id.cue_tv_up_news_type)).getText().toString());

        pick(form, "a.png", "b.mp4");
        ((EditText) form.findViewById(R.id.cue_et_up_news_title)).setText("新开通的公交线路站牌缺失");
        ((CheckBox) form.findViewById(R.id.cue_cb_up_news_pact)).setChecked(true);
        // Marks the log so that only requests made by this submit are checked.
        int mark = server.log.size();
        form.findViewById(R.id.cue_btn_up_news_ok).performClick();
        await(form::isFinishing);
        assertEquals("上传完成", lastToast());

        // Keeps only the attachment requests and the clue post. The expected order is the uploader
        // lookup, then one upload per file, and only then the clue, so its picList can hold both
        // files.
        List<String> sent = new ArrayList<>(server.log);
        sent.subList(0, mark).clear();
        sent.removeIf(line -> !line.contains("attachments") && !line.equals("POST /clue/public/clues"));
        assertEquals("GET /clue/public/attachments/uploader", sent.get(0));
        assertEquals("POST /clue/public/attachments", sent.get(1));
        assertEquals("POST /clue/public/attachments", sent.get(2));
        assertEquals("POST /clue/public/clues", sent.get(3));
        JsonObject clue = server.store.where("clues", c -> c.get("title").getAsString().equals("新开通的公交线路站牌缺失")).get(0);
        assertEquals(2, clue.get("clueType").getAsInt());
        assertEquals(30.5, clue.get("geoLatitude").getAsDouble(), 0.001);
        assertEquals(2, clue.getAsJsonArray("picList").size());
        // The entry for b.mp4, picked second, must have type 112.
        assertEquals(112, clue.getAsJsonArray("picList").get(1).getAsJsonObject().get("type").getAsInt());

        // Opens the my-achievements screen; the list on the view pager's first page must come to
        // hold the new title.
        DefaultFragmentActivity.start(app, ReportClueMyAchievementFragment.class.getName(), 0);
        Activity mine = startNext();
        RecyclerView myClues = ((androidx.viewpager.widget.ViewPager) mine.findViewById(R.id.cue_viewpager_my_achiv))
                .getChildAt(0).findViewById(R.id.recycler_content);
        await(() -> ((BaseQuickAdapter<?, ?>) myClues.getAdapter()).getData().stream()
                .anyMatch(c -> ((ReportCueDetailBean) c).getTitle().equals("新开通的公交线路站牌缺失")));
    }

    @Test
    public void formChecksItsRulesAndKeepsAtMostSixFiles() throws IOException {
        Activity form = openForm();
        // The checks run in a fixed order: the convention box first, then the title, then the
        // contact phone. Each one stops the submit with its own toast.
        form.findViewById(R.id.cue_btn_up_news_ok).performClick();
        assertEquals("请阅读公约", lastToast());
        ((CheckBox) form.findViewById(R.id.cue_cb_up_news_pact)).setChecked(true);
        form.findViewById(R.id.cue_btn_up_news_ok).performClick();
        assertEquals("请输入标题", lastToast());
        ((EditText) form.findViewById(R.id.cue_et_up_news_phone)).setText("");
        ((EditText) form.findViewById(R.id.cue_et_up_news_title)).setText("标题");
        form.findViewById(R.id.cue_btn_up_news_ok).performClick();
        assertEquals("请输入联系方式", lastToast());

        // Six files fill the form, so the add footer goes away and six rows remain; deleting one
        // brings the footer back.
        pick(form, "1.png", "2.png", "3.png", "4.png", "5.png", "6.png");
        RecyclerView files = form.findViewById(R.id.cue_recycler_up_news_des);
        assertEquals(0, ((BaseQuickAdapter<?, ?>) files.getAdapter()).getFooterLayoutCount());
        assertEquals(6, rows(files));
        await(() -> files.findViewHolderForAdapterPosition(0) != null);
        tapRow(files, 0, R.id.cue_item_tv_up_file_delete);
        assertEquals(1, ((BaseQuickAdapter<?, ?>) files.getAdapter()).getFooterLayoutCount());

        // The convention text opens a page of its own, which must show the convention's content.
        form.findViewById(R.id.cue_tv_up_news_pact).performClick();
        Activity convention = startNext();
        await(() -> texts(convention).contains("爆料内容须真实"));
    }
}
