/*
 * Keeps one skin config in a static field plus a list of weakly held page callbacks. Pages
 * register through checkWhetherUpdateTheme. requestThemeFromServer fetches and parses the skin on
 * the caller's thread, then posts setConfig to the main looper, which replaces the config and
 * notifies every callback still alive.
 */
package com.norrenia.core.common_components.theme;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.network.HttpParameters;
import com.norrenia.core.network.HttpUtil;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the skin read from {portal}/public/skin ({"top_text_color": "#RRGGBB", "top_icon_url": url})
 * and tells the registered pages when it changes.
 */
public class ThemeMgr {

    public interface ThemeChangedCallback {
        void onThemeChanged(LocalThemeConfig config);
    }

    private static LocalThemeConfig config;
    /**
     * Weak references keep a registered page from being held after it is gone; cleared entries are
     * pruned at the next setConfig.
     */
    private static final List<WeakReference<ThemeChangedCallback>> callbacks = new ArrayList<>();

    /** Registers the page and gives it the current skin at once, if there is one. */
    public static void checkWhetherUpdateTheme(ThemeChangedCallback callback) {
        synchronized (callbacks) {
            // There is no duplicate check, so registering the same callback twice gives it two
            // notifications per change.
            callbacks.add(new WeakReference<>(callback));
        }
        if (config != null) {
            callback.onThemeChanged(config);
        }
    }

    /** Synchronous request (called off the main thread); pages are told on the main thread. */
    public static void requestThemeFromServer(String url) {
        String text = HttpUtil.executeGet(url, new HttpParameters(), AppUserManager.getInstance().getCurrentToken());
        if (TextUtils.isEmpty(text)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(text);
            String color = json.optString("top_text_color");
            String icon = json.optString("top_icon_url");
            // When both keys are missing or empty, the current skin stays as it is.
            if (TextUtils.isEmpty(color) && TextUtils.isEmpty(icon)) {
                return;
            }
            LocalThemeConfig newConfig = new LocalThemeConfig();
            // A missing colour with an icon present gives black. A colour that Color.parseColor
            // rejects throws, is caught below, and leaves the skin unchanged.
            newConfig.topTxtColor = TextUtils.isEmpty(color) ? Color.BLACK : Color.parseColor(color);
            newConfig.topIconUrl = icon;
            // Posting puts both the config assignment and all callbacks on the main thread.
            new Handler(Looper.getMainLooper()).post(() -> setConfig(newConfig));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void setConfig(LocalThemeConfig newConfig) {
        config = newConfig;
        // Live callbacks are collected under the lock and called after it is released, so a
        // callback that registers another page during notification does not change the list while
        // it is being iterated.
        List<ThemeChangedCallback> alive = new ArrayList<>();
        synchronized (callbacks) {
            for (Iterator<WeakReference<ThemeChangedCallback>> it = callbacks.iterator(); it.hasNext(); ) {
                ThemeChangedCallback cb = it.next().get();
                if (cb == null) {
                    it.remove();
                } else {
                    alive.add(cb);
                }
            }
        }
        for (ThemeChangedCallback cb : alive) {
            cb.onThemeChanged(newConfig);
        }
    }

    public static LocalThemeConfig getConfig() {
        return config;
    }
}
