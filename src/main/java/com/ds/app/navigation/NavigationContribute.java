package com.ds.app.navigation;

import android.content.Context;

import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.modulecommon.clue.IClueService;
import com.norrenia.modulecommon.navigation.INavigationData;

/**
 * 报料: opens the clue page, whose send button leads to the contribution form.
 */
public class NavigationContribute implements INavigation {

    @Override
    public void navigation(Context context, INavigationData data) {
        IClueService clue = RouteCenter.clueRouter();
        if (clue != null) {
            clue.routeClueMainFragment(context, data.getTitle());
        }
    }
}
