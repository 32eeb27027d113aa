package com.norrenia.liveshop.app;

import com.norrenia.core.global_config.api_config.AppApiManager;

/** Server addresses of the live-shopping module; until the settings give them, the configured server's. */
public class LiveShopHelper {
    private static LiveShopHelper instance;
    private String liveUrl;

    public static LiveShopHelper getInstance() {
        if (instance == null)
            instance = new LiveShopHelper();
        return instance;
    }

    public void intHttpsUrls(String liveUrl, String portalUrl, String eshopUrl) {
        this.liveUrl = liveUrl;
    }

    public String getLiveUrl() {
        return liveUrl != null ? liveUrl : AppApiManager.getInstance().getBaseServerUrl() + "/live";
    }
}
