package com.ds.app.fragment;

/** Third-party services: the column's entries in a four-column grid. */
public class ThirdLifeServiceFragment extends ColumnContentListFragment {

    public static ThirdLifeServiceFragment newInstance(String machineCode, boolean isShop) {
        return withColumn(new ThirdLifeServiceFragment(), 0, machineCode);
    }

    @Override
    protected int getSpanCount() {
        return 4;
    }
}
