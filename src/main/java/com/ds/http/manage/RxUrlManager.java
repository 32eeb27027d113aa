package com.ds.http.manage;

import android.text.TextUtils;

import com.norrenia.core.global_config.api_config.AppApiManager;

import java.util.Arrays;
import java.util.List;

/**
 * Base URLs by key: "" or "general" is the portal server, a service name ("cms", "clue", "ad",
 * "paike", "community", "live", "shop", "eshop", "interaction") the service's root on it; any other
 * key has no URL ("").
 */
public class RxUrlManager {

    private static final List<String> SERVICES = Arrays.asList("cms", "clue", "ad", "paike", "community",
            "live", "shop", "eshop", "interaction");
    private static final RxUrlManager instance = new RxUrlManager();

    public static RxUrlManager getInstance() {
        return instance;
    }

    public String getUrlByKey(String key) {
        String base = AppApiManager.getInstance().getBaseServerUrl();
        if (TextUtils.isEmpty(key) || "general".equals(key)) return base;
        return SERVICES.contains(key) ? base + "/" + key : "";
    }
}
