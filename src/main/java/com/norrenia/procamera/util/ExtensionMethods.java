/*
 * Opens the publish screen for a theme, but only after the login check passes.
 */
package com.norrenia.procamera.util;

import android.content.Context;
import android.os.Bundle;

import com.norrenia.core.global_config.router_config.WhiteTopBarActRouter;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.procamera.ui.fragment.PaikePublishFragment;

public class ExtensionMethods {

    /**
     * Opens the publish screen of a paike activity; asks to sign in first.
     */
    public static void routePublish(Context context, long themeId) {
        // Nothing is opened when checkLogin returns false.
        if (!AppUserManager.getInstance().checkLogin(context)) {
            return;
        }
        Bundle bundle = new Bundle();
        // Uses PaikePublishFragment's own key, so its publish step reads the theme id back.
        bundle.putLong(PaikePublishFragment.KEY_THEME_ID, themeId);
        // The fragment is hosted by class name inside a white top-bar activity with a fixed title.
        WhiteTopBarActRouter.routeAct(context, PaikePublishFragment.class.getName(), "发布视频", "", bundle);
    }
}
