// Stand-in for the forked android-auto-update library (com.loveplusplus.update): asks the update server and offers a newer app.
package com.loveplusplus.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs the given URL, which answers the app versions newest first as {"data": [{"version_code": int,
 * "version_name": "1.2.3", "download_url": "...", "description": "..."}, ...]}, and shows a dialog
 * when the newest is newer than the installed app.
 */
public class UpdateChecker {

    /** Told the outcome of a check; it also gives the URL to ask. */
    public interface UpdateCallback {
        String getUpdateUrl();

        /** A newer version was found; the dialog is shown as well. */
        void onNewVersion(String versionName);

        void onLatest();

        void onError(String message);
    }

    public static void checkForDialog(Context context, String url) {
        check(context, url, null);
    }

    /** The tag is not used by this stand-in. */
    public static void checkForDialog(Activity activity, String tag, UpdateCallback callback) {
        check(activity, callback.getUpdateUrl(), callback);
    }

    private static void check(Context context, String url, UpdateCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                JSONArray versions = new JSONObject(get(url)).optJSONArray("data");
                JSONObject newest = versions == null || versions.length() == 0 ? new JSONObject() : versions.getJSONObject(0);
                main.post(() -> onAnswer(context, newest, callback));
            } catch (Exception e) {
                if (callback != null) main.post(() -> callback.onError(String.valueOf(e.getMessage())));
            }
        }).start();
    }

    private static String get(String url) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (con.getResponseCode() != 200) throw new Exception("HTTP " + con.getResponseCode());
            InputStream in = con.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
            return out.toString("UTF-8");
        } finally {
            con.disconnect();
        }
    }

    private static void onAnswer(Context context, JSONObject json, UpdateCallback callback) {
        int code = json.optInt("version_code");
        String name = json.optString("version_name");
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            if (callback != null) callback.onError(String.valueOf(e.getMessage()));
            return;
        }
        boolean newer = code > info.versionCode
                || (code == info.versionCode && compareNames(name, info.versionName) > 0);
        if (!newer) {
            if (callback != null) callback.onLatest();
            return;
        }
        if (callback != null) callback.onNewVersion(name);
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        String downloadUrl = json.optString("download_url");
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + name)
                .setMessage(json.optString("description"))
                .setPositiveButton("立即更新", (d, w) -> {
                    if (!TextUtils.isEmpty(downloadUrl)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    /** Compares dotted version names number by number ("1.10" > "1.9"). */
    private static int compareNames(String a, String b) {
        String[] x = (a == null ? "" : a).split("\\."), y = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(num(x, i), num(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int num(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
