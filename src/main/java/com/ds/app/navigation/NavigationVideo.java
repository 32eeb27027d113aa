package com.ds.app.navigation;

import android.content.Context;

import com.norrenia.cms.ui.activity.details.detail.NewCmsDetailsActivity;
import com.norrenia.modulecommon.navigation.INavigationData;

/**
 * 视频: opens the content detail screen with its player.
 */
public class NavigationVideo implements INavigation {

    @Override
    public void navigation(Context context, INavigationData data) {
        NewCmsDetailsActivity.startAct(context, true, data.getId());
    }
}
