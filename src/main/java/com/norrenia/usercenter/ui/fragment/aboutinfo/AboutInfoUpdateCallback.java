/*
 * Receives UpdateChecker's result and reports it on the About page. A new version or the latest
 * state is written into the host fragment's check_version_text row, and errors and the latest
 * state are also shown as toasts.
 */
package com.norrenia.usercenter.ui.fragment.aboutinfo;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.loveplusplus.update.UpdateChecker;

/** Result of the update check of the About page: shown in its "check version" row. */
public class AboutInfoUpdateCallback implements UpdateChecker.UpdateCallback {
    /**
     * Its check_version_text field is written directly, so that view must be reachable from this
     * package.
     */
    private final AboutInfoFragment host;
    private final FragmentActivity activity;
    private final String updateUrl;

    public AboutInfoUpdateCallback(AboutInfoFragment host, FragmentActivity activity, String updateUrl) {
        this.host = host;
        this.activity = activity;
        this.updateUrl = updateUrl;
    }

    @Override
    public String getUpdateUrl() {
        // Returns the URL given at construction to UpdateChecker unchanged.
        return updateUrl;
    }

    @Override
    public void onNewVersion(String versionName) {
        show("发现新版本 " + versionName);
    }

    @Override
    public void onLatest() {
        show("已是最新版本");
        // onLatest both writes the row and shows a toast, while onNewVersion only writes the row
        // and onError only toasts.
        Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(String message) {
        Toast.makeText(activity, "检查更新失败", Toast.LENGTH_SHORT).show();
    }

    private void show(String text) {
        // Writes only while the fragment is added and its row view is bound; otherwise the text is
        // dropped.
        if (host.isAdded() && host.check_version_text != null) {
            host.check_version_text.setText(text);
        }
    }
}
