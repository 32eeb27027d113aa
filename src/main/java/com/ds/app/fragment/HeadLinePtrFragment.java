package com.ds.app.fragment;

/** Headline list of a column (argument "id"; also opened by class name with it). */
public class HeadLinePtrFragment extends ColumnContentListFragment {

    public static HeadLinePtrFragment newInstance(long columnId, String machineCode, long sliderId, long dynamicId, boolean isShop) {
        return newInstance(columnId, machineCode, sliderId, dynamicId);
    }

    public static HeadLinePtrFragment newInstance(long columnId, String machineCode, long sliderId, long dynamicId) {
        return withColumn(new HeadLinePtrFragment(), columnId, machineCode);
    }
}
