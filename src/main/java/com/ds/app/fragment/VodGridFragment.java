package com.ds.app.fragment;

/** Videos on demand of a column in a two-column grid. */
public class VodGridFragment extends ColumnContentListFragment {

    public static VodGridFragment newInstance(String machineCode) {
        return withColumn(new VodGridFragment(), 0, machineCode);
    }

    @Override
    protected int getSpanCount() {
        return 2;
    }
}
