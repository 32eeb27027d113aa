/*
 * Reports the "open_app" task to the task centre by posting the JSON body {"type":"open_app"} to
 * the portal server's "/public/tasks", signed with the current user's token. The request runs
 * through HttpUtil's listener callbacks, and both callbacks only write a debug log. The caller
 * gets no result and nothing retries a failure, so a lost report simply earns no points.
 */
package com.norrenia.home.api;

import android.content.Context;
import android.util.Log;

import com.norrenia.core.exception.ApiException;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.network.HttpParameters;
import com.norrenia.core.network.HttpUtil;
import com.norrenia.core.network.IHttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Task-centre requests: the "opened the app" task earns the signed-in user points.
 */
public class TaskManager {

    public static final String TASK_OPEN_APP = "open_app";

    public static void uploadOpenAppTask(Context ctx) {
        HttpParameters params = new HttpParameters();
        try {
            params.setJsonParams(new JSONObject().put("type", TASK_OPEN_APP));
        } catch (JSONException e) {
            return;
        }
        HttpUtil.doPost(AppApiManager.getInstance().getPotrtServerUrl() + "/public/tasks", params,
                AppUserManager.getInstance().getCurrentToken(), new IHttpResponseListener() {
                    @Override
                    public void onComplete(Object tag, String response) {
                        Log.d("TaskManager", "open app task: " + response);
                    }

                    @Override
                    public void onError(Object tag, ApiException e) {
                        Log.d("TaskManager", "open app task failed: " + e.getMessage());
                    }
                });
    }
}
