/*
 * Checks that an AppSession first builds its service URLs from the stored host setting, then
 * replaces them with the ones the stub server's settings fetch returns, and that a raised
 * android_min_version starts ApiVersionErrorActivity. Both tests read the same settings row, and
 * one of them changes it, so the row is put back after each test.
 */
package com.ds.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.ds.app.business.AppSession;
import com.google.gson.JsonObject;
import com.norrenia.cluereport.ClueTestBase;
import com.norrenia.core.common.act.ApiVersionErrorActivity;
import com.norrenia.stubserver.StubServer;
import com.norrenia.test.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older session: server URLs from the host/port settings, then from the server's /public/settings. */
@RunWith(RobolectricTestRunner.class)
public class AppSessionTest extends ClueTestBase {

    /**
     * The row is live: a property set on it changes what the server returns to the next settings
     * fetch.
     */
    private JsonObject settings() {
        return TestServer.start().store.rows("settings").get(0);
    }

    @After
    public void restoreSettings() {
        // Puts the minimum version back to 1.0, so the 2.0 written by the forced-update test does
        // not reach later tests.
        settings().addProperty("android_min_version", 1.0);
    }

    @Test
    public void settingsFetchMovesTheServiceUrls() {
        StubServer server = TestServer.start();
        // the same server under another name: the settings answer with the server's own address
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_url", "localhost").commit();
        // Before the fetch returns, the URLs are built from the stored host and the server's port
        // over https.
        String local = "https://localhost:" + server.getPort();
        AppSession session = new AppSession(app);
        assertEquals(local + "/cms", session.getContentcmsServerUrl());
        assertEquals(local + "/m", session.getBaseMobileWebUrl());

        // the mobile web URL is the last that the fetch sets
        await(() -> session.getBaseMobileWebUrl().equals(server.baseUrl() + "/m"));
        assertEquals(server.baseUrl() + "/cms", session.getContentcmsServerUrl());
        assertEquals(server.baseUrl() + "/live", session.getLiveServerUrl());
        assertEquals(server.baseUrl(), session.getPortalServerUrl());
        // With a minimum version of 1.0, no activity is started.
        assertNull("no forced update", shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void newerMinimumVersionForcesTheUpdate() {
        // Must be set before the session is created, because the constructor starts the fetch that
        // reads it.
        settings().addProperty("android_min_version", 2.0);
        AppSession session = new AppSession(app);
        // The update screen is started after the asynchronous fetch, so the test waits for it;
        // getNextStartedActivity then takes it off the queue.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ApiVersionErrorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, session.isForceUpdateApp());
    }
}
