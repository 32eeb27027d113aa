/*
 * Checks message-center routing: each message category, parsed from JSON into a bean, is handed to
 * the click handler the factory makes for it, and the activity that handler starts is inspected.
 * The set-up starts the test server, logs a user in and builds a bare activity to serve as the
 * click's context. The helpers reduce a started intent to a short target name and test whether any
 * of its extras holds the message's id. A second test follows a tapped push through the message
 * list to a detail screen.
 */
package com.norrenia.messagecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norrenia.core.base.activity.DefaultFragmentActivity;
import com.norrenia.core.base.activity.WhiteTopBarActivity;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.messagecenter.entity.AbsMessageBean;
import com.norrenia.messagecenter.messageclick.MessageClickFactory;
import com.norrenia.messagecenter.module.service.MessagecenterService;
import com.norrenia.messagecenter.ui.fragment.MessageListFragment;
import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.modulecommon.usercenter.model.Account;
import com.norrenia.test.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

    private AppCompatActivity activity;

    @Before
    public void setUp() {
        TestServer.start();
        // Every test runs logged in as user id 1 with this token, the account parsed from JSON.
        AppUserManager.getInstance().login("token-zhangsan", new Gson().fromJson("{\"user\":{\"id\":1}}", Account.class));
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private Intent click(String category, String extension) {
        JsonObject json = new JsonObject();
        json.addProperty("category", category);
        json.addProperty("title", "t");
        json.addProperty("content", "c");
        json.addProperty("extension_str", extension);
        // The bean is built the way server data is parsed, so extension_str stays a raw JSON
        // string for the click handler to read.
        AbsMessageBean bean = new Gson().fromJson(json, AbsMessageBean.class);
        MessageClickFactory.createMessageClick(category).onMessageClick(activity, bean);
        // Only the intent started by this click is taken; a null here means the category's handler
        // started nothing.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(category + " opened nothing", next);
        return next;
    }

    /** Whether an extra of the intent (or a URL in it) carries the value. */
    private static boolean carries(Intent intent, long value) {
        Bundle extras = intent.getExtras();
        for (String key : extras.keySet()) {
            Object v = extras.get(key);
            // Matches a number extra by value, or a string extra holding the value as a whole
            // word: for 61, "report?id=61" matches but "610" does not, since \b needs a non-word
            // character or an end on each side.
            if (v instanceof Number && ((Number) v).longValue() == value) return true;
            if (v instanceof String && ((String) v).matches(".*\\b" + value + "\\b.*")) return true;
        }
        return false;
    }

    private static String target(Intent intent) {
        String fragment = intent.getStringExtra(DefaultFragmentActivity.KEY_FRAGMENT_NAME);
        // Drops package prefixes and joins the host class and any fragment class:
        // WhiteTopBarActivity hosting a.b.VoteWebFragment gives
        // "WhiteTopBarActivity/VoteWebFragment"; with no fragment extra only the class name is
        // left.
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + (fragment == null ? "" : "/" + fragment.replaceAll(".*\\.", ""));
    }

    @Test
    public void eachCategoryOpensItsTarget() {
        // Each row is category, id key in the extension, id value and expected target prefix; an
        // empty prefix passes for any target, so those rows only check that the id is carried.
        String[][] cases = {
                {"content", "content_id", "1001", "NewCmsDetailsActivity"},
                {"content_liked", "content_id", "1002", "NewCmsDetailsActivity"},
                {"followed", "user_id", "2", ""},
                {"paike_content", "video_id", "31", "DefaultFragmentActivity/FullVideoFragment"},
                {"thread", "thread_id", "41", ""},
                {"show", "show_id", "51", "WhiteTopBarActivity"},
                {"succeed-report", "report_id", "61", "WhiteTopBarActivity"},
                {"cms_commented", "report_id", "71", "WhiteTopBarActivity"},
                {"lottery-drawn", "lottery_id", "81", "WhiteTopBarActivity"},
                {"wish_designate", "wish_id", "91", "WhiteTopBarActivity/VoteWebFragment"},
        };
        for (String[] c : cases) {
            Intent next = click(c[0], "{\"" + c[1] + "\":" + c[2] + "}");
            assertTrue(c[0] + " -> " + target(next), target(next).startsWith(c[3]));
            assertTrue(c[0] + " does not carry its id", carries(next, Long.parseLong(c[2])));
        }
        // A notice carries no id; its target is fixed and the message content "c" is passed on as
        // an extra.
        Intent notice = click("notice", "{}");
        assertEquals("WhiteTopBarActivity/DefaultMessageClickFragment", target(notice));
        assertEquals("c", notice.getStringExtra("content"));
    }

    @Test
    public void tappedPushOpensTheMessageListWithTheServersMessages() {
        AppCompatActivity main = Robolectric.buildActivity(AppCompatActivity.class,
                new Intent().putExtra(MessagecenterService.EXTRA_OPEN_MESSAGE_CENTER, true)).setup().get();
        RouteCenter.messageCenterRouter().startMessageAct(main);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageListFragment.class.getName(), next.getStringExtra(DefaultFragmentActivity.KEY_FRAGMENT_NAME));
        AppCompatActivity host = Robolectric.buildActivity(WhiteTopBarActivity.class, next).setup().get();
        RecyclerView list = host.findViewById(com.norrenia.home.R.id.message_list);
        TestServer.await(() -> list.getAdapter().getItemCount() == 3);
        // Measures and lays out the list by hand so that the row at position 0 gets a view holder
        // to click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(target(shadowOf(host).getNextStartedActivity()).startsWith("NewCmsDetailsActivity"));
        RouteCenter.messageCenterRouter().startMessageAct(main);
        // A second call on the same main activity must start nothing.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
