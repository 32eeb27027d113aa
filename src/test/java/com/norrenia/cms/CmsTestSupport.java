/*
 * Static helpers shared by the cms tests. setUp starts the test server, registers a new CmsService
 * under ICmsService in the module registry, and signs in an account with user id 1. The other
 * helpers read the intents captured by the shadow application, parse entries with Gson, gather
 * visible text and force a layout.
 */
package com.norrenia.cms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norrenia.cms.module.service.CmsService;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.modulecommon.cms.ICmsService;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;
import com.norrenia.modulecommon.usercenter.model.Account;
import com.norrenia.modulehub.ModuleContext;
import com.norrenia.test.TestServer;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Shared set-up of the cms tests: the server, the cms service in the registry, a signed-in user. */
final class CmsTestSupport {
    private CmsTestSupport() {
    }

    static void setUp() {
        TestServer.start();
        ModuleContext.getInstance().registerService(ICmsService.class, new CmsService());
        // The Account is parsed from JSON that sets only user.id, and login is given a fixed
        // token.
        AppUserManager.getInstance().login("token-zhangsan", new Gson().fromJson("{\"user\":{\"id\":1}}", Account.class));
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static Intent nextStarted() {
        // Returns null when nothing was started. Each call takes one intent off the shadow's list,
        // so a second call returns the next one.
        return shadowOf(app()).getNextStartedActivity();
    }

    static ContentCmsEntry entry(String json) {
        return new Gson().fromJson(json, ContentCmsEntry.class);
    }

    /** Every text shown under the view. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /**
     * Pre-order: a TextView's own text is added before its children's. Buttons and EditTexts are
     * TextViews, so their text is collected too.
     */
    private static void collect(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Lays the view out on a tall screen so every row of a list is bound. */
    static void layoutTall(View view) {
        // Measures with EXACTLY 1080 by 20000 pixels and lays out at that size, so a list has room
        // to bind every row at once.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
    }
}
