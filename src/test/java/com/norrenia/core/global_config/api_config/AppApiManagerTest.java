/*
 * Checks that the process-wide AppApiManager builds its URLs and safe-domain checks from the host
 * and port settings, and that it fills its session with settings fetched from the test server.
 * Each test starts the server first, so both the default base URL and the expected settings values
 * come from that server.
 */
package com.norrenia.core.global_config.api_config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.google.gson.JsonObject;
import com.norrenia.stubserver.StubServer;
import com.norrenia.test.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppApiManagerTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @Test
    public void urlsFollowTheHostAndPortSettings() {
        AppApiManager api = AppApiManager.getInstance();
        // With no host or port preference stored, each URL is expected to be the server base URL
        // or that base plus a fixed path.
        assertEquals(server.baseUrl(), api.getBaseServerUrl());
        assertEquals(server.baseUrl() + "/clue", api.getClueApi());
        assertEquals(server.baseUrl() + "/m", api.getMobileWebUrl());
        // The safe-domain check is expected to accept a URL on the base URL's host and reject one
        // on any other host.
        assertTrue(api.checkInSafeDomains(server.baseUrl() + "/m/cms/content/1"));
        assertFalse(api.checkInSafeDomains("http://elsewhere.test/m/cms/content/1"));

        // commit writes synchronously, so the getters that follow already see the new host and
        // port.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_url", "news.test").putString("pref_port", "8090").commit();
        // The expected value is the stored host and port joined after an https scheme.
        assertEquals("https://news.test:8090", api.getPotrtServerUrl());
        assertTrue(api.checkInSafeDomains("http://news.test/m/a"));
        // After the change the new host passes even over plain http, while the old server host no
        // longer counts as safe.
        assertFalse(api.checkInSafeDomains(server.baseUrl() + "/m/a"));
    }

    @Test
    public void settingsFetchFillsTheSession() {
        AppApiManager api = AppApiManager.getInstance();
        // The settings fetch runs in the background, so the test polls until the session holds a
        // model before reading it.
        TestServer.await(() -> api.getmSession().getSettingsModel() != null);
        assertTrue(TestServer.served("GET /public/settings"));
        // Expected values come from the first settings row in the server's store, so the test
        // holds whatever text that row carries.
        JsonObject settings = server.store.rows("settings").get(0);
        assertEquals(settings.get("report_phone_number").getAsString(), api.getmSession().getSettingsModel().getReportPhoneNumber());
        assertEquals(settings.get("copyright").getAsString(), api.getmSession().getAppCopyright());
    }
}
