package com.ds.app.fragment;

/** Radio channels of a column as a list. */
public class BnBrodcastFragment extends ColumnContentListFragment {

    public static BnBrodcastFragment newInstance(long columnId, int type) {
        return withColumn(new BnBrodcastFragment(), columnId, null);
    }
}
