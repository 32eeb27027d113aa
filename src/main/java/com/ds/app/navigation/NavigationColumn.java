/*
 * Routes a column navigation item to a screen. It finds the column id in the item's fields and
 * looks it up in the shared column list manager. It then opens either a placeholder empty-column
 * page titled with the item title, or the fragment built for that column. With no fields map it
 * only logs and opens nothing.
 */
package com.ds.app.navigation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.norrenia.core.base.activity.DefaultFragmentActivity;
import com.norrenia.core.base.activity.DzTopBarActivity;
import com.norrenia.core.common_components.cms.ColumnBasicListManager;
import com.ds.app.business.ColumnFragmentManager;
import com.ds.app.fragment.CmsColumnEmptyFragment;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;
import com.norrenia.modulecommon.navigation.INavigationData;

/**
 *  栏目
 */
public class NavigationColumn implements INavigation {

    @Override
    public void navigation(Context context, INavigationData navigationData) {
        if (navigationData.getFieldsMap() != null) {
            // 栏目ID
            long columnId = getLongInMap(navigationData, "column_id");
            // related_column_id is read only when column_id yields zero.
            if (columnId == 0) {
                columnId = getLongInMap(navigationData, "related_column_id");
            }
            if (columnId != 0) {
                ColumnCmsEntry entry = ColumnBasicListManager.getInstance().findEntryById(columnId);
                // The id is known but has no loaded column entry, so the empty page is shown
                // instead of failing silently.
                if (entry == null) {
                    Bundle bundle = DzTopBarActivity.getTitleBundle(0, navigationData.getTitle());
                    DzTopBarActivity.start(context, CmsColumnEmptyFragment.class.getName(), new Intent().putExtras(bundle));
                    Log.e("INavigation", navigationData.getType() + ": column not exist : " + columnId);
                } else {
                    goDetails(context, entry);
                }
            } else {
                // Neither key gave a non-zero id; the whole fields map is logged to show what
                // arrived.
                Bundle bundle = DzTopBarActivity.getTitleBundle(0, navigationData.getTitle());
                DzTopBarActivity.start(context, CmsColumnEmptyFragment.class.getName(), new Intent().putExtras(bundle));
                Log.e("INavigation", navigationData.getType() + " error : " + navigationData.getFieldsMap().toString());
            }
        } else {
            Log.e("INavigation", navigationData.getType() + ": fieldsMap is null");
        }
    }

    /**
     * Asks the column fragment manager for the fragment matching the entry's category and passes
     * on only that fragment's class name and arguments. The activity gets a name, not this
     * instance.
     */
    public void goDetails(Context context, ColumnCmsEntry cmsEntry) {
        // 分类
        String category = cmsEntry.getKey();
        // The "attention" category uses the extra true flag and opens in a plain fragment activity
        // with no title bundle. Every other key gets a top bar titled with the column name.
        if ("attention".equals(category)) {
            Fragment fragment = ColumnFragmentManager.getInstance().getScrollItemByCategory(cmsEntry, -1, true).getFragment();
            if (fragment == null) {
                Log.e("INavigation", "未获取到栏目fragment : " + cmsEntry.getType());
            } else {
                DefaultFragmentActivity.start(context, fragment.getClass().getName(), fragment.getArguments());
            }
        } else {
            Fragment fragment = ColumnFragmentManager.getInstance().getScrollItemByCategory(cmsEntry, -1).getFragment();
            if (fragment == null) {
                Log.e("INavigation", "未获取到栏目fragment : " + cmsEntry.getType());
            } else {
                Bundle bundle = DzTopBarActivity.getTitleBundle(0, cmsEntry.getName());
                Intent intent = new Intent();
                // putAll runs after the title is set, so a fragment argument with the same key as
                // a title entry overwrites it.
                if (fragment.getArguments() != null) {
                    bundle.putAll(fragment.getArguments());
                }
                intent.putExtras(bundle);
                DzTopBarActivity.start(context, fragment.getClass().getName(), intent);
            }
        }
    }

}
