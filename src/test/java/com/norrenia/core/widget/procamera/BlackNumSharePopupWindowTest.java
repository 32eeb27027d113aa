/*
 * Builds BlackNumSharePopupWindow sheets in a plain Activity with a signed-in user. It checks
 * which share and action buttons are visible, what a share tap does when the target app is absent,
 * the delete confirmation and the refresh callback, and the report flow that ends with a row in
 * the server's reports table. setUp starts the server and logs in before each test, and tearDown
 * logs out so the user does not carry over into other tests. Views are reached through the sheet's
 * popupWindow and popContainer fields and through the recursive helpers findText and findFirst,
 * which search a view tree depth first.
 */
package com.norrenia.core.widget.procamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norrenia.core.R;
import com.norrenia.core.base.activity.WhiteTopBarActivity;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.rx.RxBus;
import com.norrenia.modulecommon.report.model.ReportModel;
import com.norrenia.modulecommon.report.model.ReportType;
import com.norrenia.modulecommon.usercenter.model.Account;
import com.norrenia.stubserver.StubServer;
import com.norrenia.test.TestServer;
import com.norrenia.thirdloginandshare.ShareCallBackEvent;
import com.norrenia.thirdloginandshare.share.ShareContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/** The share sheet as CmsServiceProviderManager opens it, its rows and its actions. */
@RunWith(RobolectricTestRunner.class)
public class BlackNumSharePopupWindowTest {
    private StubServer server;
    private Activity activity;
    private ShareContent content;
    /**
     * Passed to every sheet; its type and id are expected to reappear in the saved report row.
     */
    private final ReportModel report = new ReportModel(ReportType.cms_content, 2001L, "要闻标题");
    /**
     * Counters bumped by the delete and refresh lambdas, so a test can see whether and how often
     * each one fired.
     */
    private int deletes;
    private int refreshes;

    @Before
    public void setUp() {
        server = TestServer.start();
        // Logs in as user id 1, which the posted report is expected to carry as user_id.
        AppUserManager.getInstance().login("token-zhangsan", new Gson().fromJson("{\"user\":{\"id\":1}}", Account.class));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = new ShareContent();
        content.setTitle("要闻标题");
        content.setId(2001L);
    }

    @After
    public void tearDown() {
        AppUserManager.getInstance().logout();
    }

    private static List<Integer> shownIds(LinearLayout row) {
        // Ids of the row's direct children that are VISIBLE, in layout order; GONE and INVISIBLE
        // children are skipped, so the list shows exactly the buttons offered.
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i).getVisibility() == View.VISIBLE) ids.add(row.getChildAt(i).getId());
        }
        return ids;
    }

    private BlackNumSharePopupWindow shown(BlackNumSharePopupWindow sheet) {
        // Anchors the sheet to the activity's decor view and asserts that it opened, so each click
        // test starts from a displayed sheet.
        sheet.show(activity.getWindow().getDecorView());
        assertTrue(sheet.popupWindow.isShowing());
        return sheet;
    }

    @Test
    public void rowsFollowBuildAndFlags() {
        BlackNumSharePopupWindow sheet = new BlackNumSharePopupWindow(activity, true, "要闻标题", "", 0L, 2001L, report, content, null);
        // This build offers no poster; all five platforms, report but not delete.
        assertEquals(List.of(R.id.share_wx, R.id.share_wxfriends, R.id.share_qq, R.id.share_qq_zone, R.id.share_wb),
                shownIds(sheet.popContainer.findViewById(R.id.share_ll)));
        // The second row of the first sheet offers only report.
        assertEquals(List.of(R.id.text_report), shownIds(sheet.popContainer.findViewById(R.id.share_others_ll)));

        // With the shorter constructor and delete made visible, the second row shows delete and
        // refresh but no report.
        BlackNumSharePopupWindow withRefresh = new BlackNumSharePopupWindow(activity, true, report, content, () -> deletes++);
        withRefresh.setDeleteVisible(true);
        assertEquals(List.of(R.id.text_delete, R.id.text_refresh), shownIds(withRefresh.popContainer.findViewById(R.id.share_others_ll)));
        // showShareLayout hides the whole second row, leaving only the share buttons.
        withRefresh.showShareLayout();
        assertEquals(View.GONE, withRefresh.popContainer.findViewById(R.id.share_others_ll).getVisibility());
    }

    @Test
    public void shareReportsNotInstalledAndFails() {
        List<ShareCallBackEvent> events = new ArrayList<>();
        // Subscribes to share results before the tap and disposes right after it, so only the
        // event from this tap is collected.
        Disposable d = RxBus.getInstance().toObserverable(ShareCallBackEvent.class).subscribe(events::add);
        BlackNumSharePopupWindow sheet = shown(new BlackNumSharePopupWindow(activity, true, "要闻标题", "", 0L, 2001L, report, content, null));
        sheet.popContainer.findViewById(R.id.share_wx).performClick();
        d.dispose();
        // The tap closes the sheet, posts a single failed share event and shows the not-installed
        // toast.
        assertFalse(sheet.popupWindow.isShowing());
        assertEquals(1, events.size());
        assertFalse(events.get(0).isShareSuccess());
        assertEquals("微信未安装", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteAsksThenCallsTheListenerAndRefreshCallsItsListener() {
        BlackNumSharePopupWindow sheet = shown(new BlackNumSharePopupWindow(activity, true, report, content, () -> deletes++));
        sheet.setOnRefreshClickListenter(() -> refreshes++);
        // Refresh calls its listener directly, with no confirmation step.
        sheet.popContainer.findViewById(R.id.text_refresh).performClick();
        assertEquals(1, refreshes);

        // Delete is tested on a new sheet whose delete button is made visible.
        sheet = shown(new BlackNumSharePopupWindow(activity, true, report, content, () -> deletes++));
        sheet.setDeleteVisible(true);
        sheet.popContainer.findViewById(R.id.text_delete).performClick();
        // The delete tap opens a confirmation popup instead of calling the listener; the
        // application shadow returns the most recent popup window shown.
        PopupWindow notice = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(notice.isShowing());
        assertEquals(0, deletes);
        // Only the confirm text in that popup runs the listener, once.
        findText(notice.getContentView(), "删除").performClick();
        assertEquals(1, deletes);
    }

    @Test
    public void reportOpensTheFormThatPostsTheReport() {
        BlackNumSharePopupWindow sheet = shown(new BlackNumSharePopupWindow(activity, true, "要闻标题", "", 0L, 2001L, report, content, null));
        sheet.popContainer.findViewById(R.id.text_report).performClick();
        // Robolectric records the started intent instead of launching it, so the test builds the
        // report form from that intent itself.
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WhiteTopBarActivity form = Robolectric.buildActivity(WhiteTopBarActivity.class, intent).setup().get();
        RadioGroup reasons = findFirst(form.findViewById(R.id.core_top_bar_container), RadioGroup.class);
        // The reason options load from the server asynchronously; the test waits for all four
        // radio buttons before checking the third one, index 2.
        TestServer.await(() -> reasons.getChildCount() == 4);
        ((RadioButton) reasons.getChildAt(2)).setChecked(true);
        findText(form.findViewById(R.id.core_top_bar_container), "提交").performClick();
        // Submitting posts the report and finishes the form, so waiting for the finish means the
        // row has been stored.
        TestServer.await(form::isFinishing);
        // Takes the last row of the reports table, the one written last.
        JsonObject saved = server.store.rows("reports").get(server.store.rows("reports").size() - 1);
        assertEquals("cms_content", saved.get("type").getAsString());
        assertEquals(2001L, saved.get("target_id").getAsLong());
        // The saved reason is expected to be the text of the option checked above.
        assertEquals("违法违规", saved.get("reason").getAsString());
        assertEquals(1L, saved.get("user_id").getAsLong());
    }

    private static View findText(View view, String text) {
        // Pre-order depth-first search with children in index order; returns the first TextView
        // whose text equals the string, or null when none matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static <T extends View> T findFirst(View view, Class<T> type) {
        // Same walk, returning the first view of the given class, the root itself included.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findFirst(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
