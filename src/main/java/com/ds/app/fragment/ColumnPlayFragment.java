package com.ds.app.fragment;

/** Shows (programmes) of a column in a two-column grid. */
public class ColumnPlayFragment extends ColumnContentListFragment {

    public static ColumnPlayFragment newInstance(String machineCode) {
        return withColumn(new ColumnPlayFragment(), 0, machineCode);
    }

    @Override
    protected int getSpanCount() {
        return 2;
    }
}
