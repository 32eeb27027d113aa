/*
 * Fetches a column's permissions in one request, caches the column object the answer carries, and
 * reports whether the permission list holds the requested name.
 */
package com.norrenia.serviceaccounts.manager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norrenia.serviceaccounts.net.requestmanager.RequestManager;
import com.norrenia.serviceaccounts.net.response.ColumnResponse;

/**
 * Asks the server what the signed-in user may do in a column; permissions are named
 * "columnId.post", "columnId.post_reply".
 */
public class UserInfoManager {

    public interface PermissionCallback {
        void onResult(boolean value);
    }

    /**
     * The name compared is the column id followed by the suffix, so the suffix must bring its own
     * dot: columnId 12 with ".post" matches "12.post".
     */
    public static void hasPermission(long columnId, String permissionSuffix, PermissionCallback callback) {
        RequestManager.io(RequestManager.getHttpComponent().getTopicApis().getPermissions(columnId))
                .subscribe((JsonObject o) -> {
                    if (o.has("column")) {
                        ColumnCacheManager.put(new Gson().fromJson(o.get("column"), ColumnResponse.class));
                    }
                    boolean granted = false;
                    for (JsonElement p : o.getAsJsonArray("permissions")) {
                        if ((columnId + permissionSuffix).equals(p.getAsString())) granted = true;
                    }
                    // Reported on the main thread; a failed request reports false.
                    callback.onResult(granted);
                }, e -> callback.onResult(false));
    }
}
