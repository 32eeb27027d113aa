package com.ds.app.fragment;

import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;

/** Short videos of a column in a two-column grid. */
public class GridVideoFragment extends ColumnContentListFragment {

    public static GridVideoFragment newInstance(ColumnCmsEntry column, boolean isShop) {
        return withColumn(new GridVideoFragment(), column.getId(), column.getMachine_code());
    }

    @Override
    protected int getSpanCount() {
        return 2;
    }
}
