/*
 * Opens the paike activity home fragment in a white top-bar activity. The numeric "paike" field is
 * passed under the fragment parameter key, and the fragment's own title is turned off. Nothing
 * opens when the fields map is null.
 */
package com.ds.app.navigation;

import android.content.Context;
import android.os.Bundle;

import com.norrenia.core.base.activity.WhiteTopBarActivity;
import com.norrenia.modulecommon.navigation.INavigationData;
import com.norrenia.procamera.ui.fragment.PaikeActNewPageHomeFragment;

public class NavigationPaikeActivity implements INavigation {


    @Override
    public void navigation(Context context, INavigationData navigationData) {
        if (navigationData.getFieldsMap() != null) {
            // Unlike the other routers, a zero id is not checked here and is passed on unchanged.
            long paike = getLongInMap(navigationData, "paike");
            Bundle bundle = new Bundle();
            bundle.putLong("com.norrenia.lzcms.liveroom.DefaultFragmentActivity_fragment_PRRAM", paike);
            bundle.putBoolean("isShowTitle", false);
            WhiteTopBarActivity.startAct(context, PaikeActNewPageHomeFragment.class.getName(), navigationData.getTitle(), "", bundle);
        }
    }

}
