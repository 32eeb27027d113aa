/*
 * Opens a live-shopping room as a web page inside a white-top-bar activity. goLiveShopRoom builds
 * the room's player URL. Rooms that need a password first ask for it in a dialog, and openPage
 * then wraps the URL in arguments for the web fragment.
 */
package com.norrenia.liveshop.ui;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.norrenia.core.base.activity.WhiteTopBarActivity;
import com.norrenia.core.base.fragment.BaseAndroidWebFragment;
import com.norrenia.core.global_config.api_config.AppApiManager;

public class CommonHelper {

    /** Opens the room's player page; a room with a password asks for it first. */
    public static void goLiveShopRoom(Context context, long roomId, boolean needPassword) {
        // The URL is built from the mobile web base, so room 42 gives <mobile web
        // url>/live/player/42.
        String url = AppApiManager.getInstance().getMobileWebUrl() + "/live/player/" + roomId;
        if (!needPassword) {
            openPage(context, url);
            return;
        }
        EditText password = new EditText(context);
        // On OK, the text as typed is added as a query parameter. A password of 1234 gives
        // .../live/player/42?password=1234. Cancel closes the dialog and opens nothing.
        new AlertDialog.Builder(context).setTitle("请输入房间密码").setView(password)
                .setPositiveButton("确定", (d, w) -> openPage(context, url + "?password=" + password.getText()))
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * The URL goes under the web fragment's PARAMS_URL key, and the host activity opens titled
     * "直播".
     */
    private static void openPage(Context context, String url) {
        Bundle args = new Bundle();
        args.putString(BaseAndroidWebFragment.PARAMS_URL, url);
        WhiteTopBarActivity.startAct(context, BaseAndroidWebFragment.class.getName(), "直播", "", args);
    }
}
