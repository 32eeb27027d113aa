package com.ds.app.fragment;

/** TV channels of a column as a list. */
public class LiveTvFragment extends ColumnContentListFragment {

    public static LiveTvFragment newInstance(long columnId, int type) {
        return withColumn(new LiveTvFragment(), columnId, null);
    }
}
