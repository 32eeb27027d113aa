package com.ds.app.fragment;

/** Followed-accounts column: its contents as a list. */
public class GanZiHaoBasicFragment extends ColumnContentListFragment {

    public static GanZiHaoBasicFragment newInstance(String machineCode, long id, boolean isShop) {
        return withColumn(new GanZiHaoBasicFragment(), id, machineCode);
    }
}
