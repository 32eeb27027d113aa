package com.ds.app.fragment;

/** Convenience services: the column's entries in a four-column grid. */
public class HandServiceFragment extends ColumnContentListFragment {

    public static HandServiceFragment newInstance(String machineCode) {
        return withColumn(new HandServiceFragment(), 0, machineCode);
    }

    @Override
    protected int getSpanCount() {
        return 4;
    }
}
