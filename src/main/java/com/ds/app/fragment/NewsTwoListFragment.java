/*
 * Lists a column's contents like ColumnContentListFragment, but two items per row; the column is
 * given by its id, or by its machine code when the id is 0.
 */
package com.ds.app.fragment;

import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;

/** A column's contents in two columns. */
public class NewsTwoListFragment extends ColumnContentListFragment {

    public static NewsTwoListFragment newInstance(ColumnCmsEntry column) {
        return withColumn(new NewsTwoListFragment(), column.getId(), column.getMachine_code());
    }

    @Override
    protected int getSpanCount() {
        return 2;
    }
}
