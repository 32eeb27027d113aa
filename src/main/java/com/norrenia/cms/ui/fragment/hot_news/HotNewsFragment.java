/*
 * A column-list screen for hot news; its navigation helper opens it inside the top-bar activity.
 */
package com.norrenia.cms.ui.fragment.hot_news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norrenia.cms.ui.fragment.column.CmsColumnListFragment;
import com.norrenia.core.base.activity.DzTopBarActivity;
import com.norrenia.core.common_components.cms.ColumnBasicListManager;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;

/** Hot news: the contents of the column given by the "columnId" argument. */
public class HotNewsFragment extends CmsColumnListFragment {

    /**
     * Uses the column's name from the manager as the bar title, or "热点" when the column isn't
     * found. The id goes in as "columnId", which the parent fragment turns into its code as text.
     */
    public static void navigation(Context context, long columnId) {
        ColumnCmsEntry column = ColumnBasicListManager.getInstance().findEntryById(columnId);
        Bundle bundle = DzTopBarActivity.getTitleBundle(0, column == null ? "热点" : column.getName());
        bundle.putLong("columnId", columnId);
        DzTopBarActivity.start(context, HotNewsFragment.class.getName(), new Intent().putExtras(bundle));
    }
}
