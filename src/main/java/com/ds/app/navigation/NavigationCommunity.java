/*
 * Opens a community content list for a navigation item. The target id is column_id, or
 * relate_theme_key when column_id is zero. A zero target opens nothing and logs nothing.
 */
package com.ds.app.navigation;

import android.content.Context;
import android.util.Log;

import com.norrenia.modulecommon.navigation.INavigationData;
import com.norrenia.serviceaccounts.manager.ServiceAccountManager;

/**
 *  社群(互动圈,悟空问答)
 */
public class NavigationCommunity implements INavigation {

    @Override
    public void navigation(Context context, INavigationData navigationData) {
        if (navigationData.getFieldsMap() != null) {
            // 社群ID
            long columnId = getLongInMap(navigationData, "column_id");
            // 关联社群key
            long relateThemeKey = 0;
            if(columnId == 0) {
                relateThemeKey = getLongInMap(navigationData, "relate_theme_key");
                if(relateThemeKey == 0) {
                    String relate_theme_key = (String) navigationData.getFieldsMap().get("relate_theme_key");
                }
            }
            // Example: column_id 0 and relate_theme_key 57 give target 57. A non-zero column_id
            // always wins.
            long targetid = columnId != 0 ? columnId : relateThemeKey;
            if (targetid != 0) {
                ServiceAccountManager.getInstance().getServiceAccountService().navigationContentListActivity(context, targetid);
            }
        } else {
            Log.e("INavigation", navigationData.getType() + ": fieldsMap is null");
        }
    }

}
