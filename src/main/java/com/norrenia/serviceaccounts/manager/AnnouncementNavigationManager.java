/*
 * Opens an announcement by handing its url to the shared web fragment, shown in a white-top-bar
 * activity titled with the announcement title.
 */
package com.norrenia.serviceaccounts.manager;

import android.content.Context;
import android.os.Bundle;

import com.norrenia.core.base.fragment.BaseAndroidWebFragment;
import com.norrenia.core.global_config.router_config.WhiteTopBarActRouter;
import com.norrenia.serviceaccounts.net.response.AnnouncementResponse;

/**
 * Opens an announcement's page.
 */
public class AnnouncementNavigationManager {

    public static void navigation(Context context, AnnouncementResponse.Announcement item) {
        Bundle bundle = new Bundle();
        bundle.putString(BaseAndroidWebFragment.PARAMS_URL, item.getUrl());
        // The url travels in the bundle under the web fragment's url key, and an empty string
        // fills the router's fourth argument.
        WhiteTopBarActRouter.routeAct(context, BaseAndroidWebFragment.class.getName(), item.getTitle(), "", bundle);
    }
}
