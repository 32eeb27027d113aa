/*
 * Runs three user-center screens as seed user 2 against the stub server, editing that user's
 * stored row directly. setUp snapshots the row and restore writes the snapshot's values back, so a
 * nickname or phone number changed by one test does not leak into the next. Each route only
 * records an intent under Robolectric, and open() builds the activity from that intent.
 */
package com.norrenia.usercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norrenia.core.base.activity.WhiteTopBarActivity;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.modulecommon.usercenter.model.Account;
import com.norrenia.test.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UserCenterServiceTest {
    private JsonObject lisi, saved;
    private WhiteTopBarActivity a;

    @Before
    public void setUp() {
        // find hands back the row held in the store, so changing lisi changes what the server
        // answers, and the asserts below read the server's saved values from it.
        lisi = TestServer.start().store.find("users", 2);
        saved = lisi.deepCopy();
        // The account holds only the id; the screens must fetch nickname and phone from the
        // server.
        AppUserManager.getInstance().login("token-lisi", new Gson().fromJson("{\"user\":{\"id\":2}}", Account.class));
    }

    @After
    public void restore() {
        for (String key : saved.keySet()) lisi.add(key, saved.get(key));
    }

    private void open() {
        a = Robolectric.buildActivity(WhiteTopBarActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void bindUserInfoShowsAndSavesNickname() {
        // Set before the screen opens, so the first load must show the server's nickname.
        lisi.addProperty("nickname", "老李");
        RouteCenter.userCenterRouter().routeBindUserInfo(RuntimeEnvironment.getApplication());
        open();
        TestServer.await(() -> text(R.id.person_nick_tx).equals("老李"));
        a.findViewById(R.id.person_name_layout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("李四四");
        // The positive button saves the typed name, and afterwards both the store and the
        // signed-in account must hold it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> text(R.id.person_nick_tx).equals("李四四"));
        assertEquals("李四四", lisi.get("nickname").getAsString());
        assertEquals("李四四", AppUserManager.getInstance().getUser().getUser().getNickname());
    }

    @Test
    public void addPhoneBindsPhone() {
        RouteCenter.userCenterRouter().routeAddPhoneFragment(RuntimeEnvironment.getApplication());
        open();
        // The form is the first fragment's root view: child 0 is the phone field and child 1 the
        // submit control.
        LinearLayout form = (LinearLayout) a.getSupportFragmentManager().getFragments().get(0).getView();
        ((EditText) form.getChildAt(0)).setText("13900000002");
        form.getChildAt(1).performClick();
        // The screen finishing marks the binding as done.
        TestServer.await(a::isFinishing);
        assertEquals("13900000002", lisi.get("phone_number").getAsString());
        assertEquals("13900000002", AppUserManager.getInstance().getUser().getUser().getPhone_number());
    }

    @Test
    public void personHomeShowsUser() {
        RouteCenter.userCenterRouter().routePersonHomeFragment(RuntimeEnvironment.getApplication(), 1);
        open();
        // User 1's nickname and signature come from the server's seed data.
        TestServer.await(() -> text(R.id.person_nick_tx).equals("张三"));
        assertEquals("你好", text(R.id.person_sign_tx));
    }
}
