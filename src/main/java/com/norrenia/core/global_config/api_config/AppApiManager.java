/*
 * Builds every server URL from the host and port in the app's default SharedPreferences and
 * fetches the server's public settings into one shared Session. The singleton's constructor starts
 * a background fetch of "<base>/public/settings" with the current token. getmSession starts
 * another fetch whenever no SettingsModel has been parsed yet. The loading flag, checked under the
 * lock of loadSettings, lets at most one fetch thread run at a time. checkInSafeDomains compares a
 * URL's host with the same "pref_url" value that the URLs are built from.
 */
package com.norrenia.core.global_config.api_config;

import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.norrenia.core.CoreApp;
import com.norrenia.core.common.Util.JsonCreater;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.network.HttpParameters;
import com.norrenia.core.network.HttpUtil;
import com.norrenia.modulecommon.usercenter.model.AddressModel;

import org.json.JSONObject;

/**
 * Server addresses and session data. Every base URL is built from the default preferences
 * "pref_url" (host) and "pref_port" (port); the session is filled from "<portal>/public/settings",
 * loaded once (again on the next getmSession() while it has not arrived).
 */
public class AppApiManager {

    /**
     * Volatile together with the double-checked lock in getInstance, so another thread never sees
     * a partly built instance.
     */
    private static volatile AppApiManager instance;
    private final Session session = new Session();
    /**
     * Set under the lock of loadSettings and cleared by the fetch thread in its finally block, so
     * a failed or empty reply lets the next getmSession try again.
     */
    private volatile boolean loading;

    private AppApiManager() {
        loadSettings();
    }

    public static AppApiManager getInstance() {
        if (instance == null) {
            synchronized (AppApiManager.class) {
                if (instance == null) {
                    instance = new AppApiManager();
                }
            }
        }
        return instance;
    }

    /**
     * Read on every call, so a changed host or port takes effect on the next URL that is built.
     */
    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(CoreApp.getAppInstance());
    }

    private String getHost() {
        return prefs().getString("pref_url", "localhost");
    }

    /** "https://host:port" */
    public String getBaseServerUrl() {
        return "https://" + getHost() + ":" + prefs().getString("pref_port", "8055");
    }

    public String getPotrtServerUrl() {
        return getBaseServerUrl();
    }

    public String getClueApi() {
        return getBaseServerUrl() + "/clue";
    }

    public String getBaseMobileWebUrl() {
        return getBaseServerUrl() + "/m";
    }

    public String getMobileWebUrl() {
        return getBaseMobileWebUrl();
    }

    public String getContentShareUrl() {
        return getBaseMobileWebUrl() + "/cms/content/";
    }

    /** Whether the URL is on the configured server host. */
    public boolean checkInSafeDomains(String url) {
        if (TextUtils.isEmpty(url)) return false;
        // An exact host match: a subdomain of the configured host, or a relative URL whose parsed
        // host is null, is not counted as on the server.
        return TextUtils.equals(Uri.parse(url).getHost(), getHost());
    }

    public AddressModel getAddressInfo() {
        return CoreApp.getInstance().addressModel;
    }

    public Session getmSession() {
        // Starts another fetch, which is ignored while one is running, and still returns at once,
        // so a caller can get a session whose settings are still null.
        if (session.getSettingsModel() == null) loadSettings();
        return session;
    }

    private synchronized void loadSettings() {
        if (loading) return;
        loading = true;
        // The URL and token are read on the calling thread, before the worker starts.
        String url = getPotrtServerUrl() + "/public/settings";
        String token = AppUserManager.getInstance().getCurrentToken();
        new Thread(() -> {
            try {
                String text = HttpUtil.executeGet(url, new HttpParameters(), token);
                // executeGet returns null on any failure, so a failed request leaves the session
                // unchanged.
                if (!TextUtils.isEmpty(text)) session.fill(JsonCreater.jsonParseString(text));
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                // Cleared on every outcome, so a later getmSession can retry.
                loading = false;
            }
        }).start();
    }

    /** The server's settings for this app. */
    public static class Session {
        private volatile SettingsModel settingsModel;
        private volatile String appCopyright = "";

        void fill(JSONObject json) {
            appCopyright = json.optString("copyright", "");
            settingsModel = new SettingsModel(json.optString("report_phone_number", ""));
        }

        /** Null until the settings have arrived. */
        public SettingsModel getSettingsModel() {
            return settingsModel;
        }

        public String getAppCopyright() {
            return appCopyright;
        }
    }

    public static class SettingsModel {
        private final String reportPhoneNumber;

        SettingsModel(String reportPhoneNumber) {
            this.reportPhoneNumber = reportPhoneNumber;
        }

        public String getReportPhoneNumber() {
            return reportPhoneNumber;
        }
    }
}
