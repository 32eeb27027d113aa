/*
 * Loads the column list and app settings from the stub server, then opens the About screen through
 * the router and builds its activity from the recorded intent. It checks the values the screen
 * fills in from that data, then the update check against the apps endpoint. Last, it checks the
 * intents that the license and feature-introduction rows start.
 */
package com.norrenia.usercenter.ui.fragment.aboutinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norrenia.core.base.activity.WhiteTopBarActivity;
import com.norrenia.core.base.fragment.BaseAndroidWebFragment;
import com.norrenia.core.common_components.cms.ColumnBasicListManager;
import com.norrenia.core.common_components.web.VoteWebFragment;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.router_config.WhiteTopBarActRouter;
import com.norrenia.test.TestServer;
import com.norrenia.usercenter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AboutInfoFragmentTest {

    private static Intent nextStarted() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(WhiteTopBarActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsServerDataAndChecksForUpdates() {
        TestServer.start();
        ColumnBasicListManager.getInstance().load(null);
        // Both the license column entry and the settings must be loaded first, because the field
        // checks below run right after setup with no wait.
        TestServer.await(() -> ColumnBasicListManager.getInstance().findEntryByCategory("cat_internet_license") != null
                && AppApiManager.getInstance().getmSession().getSettingsModel() != null);

        WhiteTopBarActRouter.routeAct(RuntimeEnvironment.getApplication(), AboutInfoFragment.class.getName(), "关于我们");
        WhiteTopBarActivity activity = Robolectric.buildActivity(WhiteTopBarActivity.class, nextStarted()).setup().get();

        assertEquals("举报热线：0835-1234567", text(activity, R.id.jbrx_textV));
        assertEquals("Copyright@" + Calendar.getInstance().get(Calendar.YEAR) + " 县融媒体中心", text(activity, R.id.app_copyright));
        assertEquals("V 1.0.0.1", text(activity, R.id.app_version));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.internet_license_ll).getVisibility());
        assertEquals("网信许可证", text(activity, R.id.internet_license_textV));

        activity.findViewById(R.id.check_version_ll).performClick();
        // The label leaves its starting text once the update check answers, and the stub's answer
        // leads to the up-to-date message.
        TestServer.await(() -> !"检查更新".equals(text(activity, R.id.check_version_text)));
        assertTrue(TestServer.served("GET /public/apps"));
        assertEquals("已是最新版本", text(activity, R.id.check_version_text));

        activity.findViewById(R.id.internet_license_ll).performClick();
        // nextStarted() removes each intent as it reads it, so each click's intent is read
        // straight after that click.
        Intent licence = nextStarted();
        assertEquals(VoteWebFragment.class.getName(), licence.getStringExtra(WhiteTopBarActivity.KEY_FRAGMENT_NAME));
        // The license page is the mobile web base URL plus the column key path, shown in a web
        // fragment.
        assertEquals(AppApiManager.getInstance().getBaseMobileWebUrl() + "/cms/column/key_internet_license",
                licence.getStringExtra(BaseAndroidWebFragment.PARAMS_URL));

        activity.findViewById(R.id.version_intro).performClick();
        Intent intro = nextStarted();
        assertEquals(AboutInfoWebFragment.class.getName(), intro.getStringExtra(WhiteTopBarActivity.KEY_FRAGMENT_NAME));
        assertEquals("功能介绍", intro.getStringExtra(WhiteTopBarActivity.KEY_TITLE));
    }
}
