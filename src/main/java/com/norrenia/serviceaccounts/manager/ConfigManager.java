/*
 * Fetches the server's config object on each call and hands its videoLimitDuration to the callback
 * on the main thread. Nothing is cached, so every call makes a new request.
 */
package com.norrenia.serviceaccounts.manager;

import com.google.gson.JsonObject;
import com.norrenia.serviceaccounts.net.requestmanager.RequestManager;

/**
 * Settings of the community server.
 */
public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();

    public interface ValueCallback {
        void onValue(Integer value);
    }

    public static ConfigManager getInstance() {
        return instance;
    }

    /** The longest video (seconds) a post may carry. */
    public void getVideoLimitDurationObserve(ValueCallback callback) {
        // The value is read as an int from a top-level field of the config object.
        RequestManager.io(RequestManager.getHttpComponent().getTopicApis().getConfig())
                .subscribe((JsonObject o) -> callback.onValue(o.get("videoLimitDuration").getAsInt()), e -> {
                });
    }
}
