package com.ds.app.fragment;

/** Life services: the column's entries in a four-column grid. */
public class LifeServicePlayFragment extends ColumnContentListFragment {

    public static LifeServicePlayFragment newInstance(String machineCode) {
        return withColumn(new LifeServicePlayFragment(), 0, machineCode);
    }

    @Override
    protected int getSpanCount() {
        return 4;
    }
}
