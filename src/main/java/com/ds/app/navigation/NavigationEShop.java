/*
 * Opens the shop web fragment in a white top-bar activity titled 商城, using none of the navigation
 * data's fields.
 */
package com.ds.app.navigation;

import android.content.Context;

import com.norrenia.core.base.activity.WhiteTopBarActivity;
import com.norrenia.modulecommon.navigation.INavigationData;
import com.ds.app.fragment.WebShopFragment;

/**
 * 电子商城
 */
public class NavigationEShop implements INavigation {

    @Override
    public void navigation(Context context, INavigationData navigationData) {
        WhiteTopBarActivity.startAct(context, WebShopFragment.class.getName(), "商城", "");
    }
}
