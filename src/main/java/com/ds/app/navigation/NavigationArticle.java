/*
 * Handles the article navigation type by starting the content detail activity for the item's id,
 * passing false for its boolean argument.
 */
package com.ds.app.navigation;

import android.content.Context;

import com.norrenia.cms.ui.activity.details.detail.NewCmsDetailsActivity;
import com.norrenia.modulecommon.navigation.INavigationData;

/**
 * 文章: opens the content detail screen.
 */
public class NavigationArticle implements INavigation {

    @Override
    public void navigation(Context context, INavigationData data) {
        NewCmsDetailsActivity.startAct(context, false, data.getId());
    }
}
