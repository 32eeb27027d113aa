package com.ds.app.fragment;

/** Special topics of a column as a list. */
public class SpecialTopicListFragment extends ColumnContentListFragment {

    public static SpecialTopicListFragment newInstance(long columnId) {
        return withColumn(new SpecialTopicListFragment(), columnId, null);
    }
}
