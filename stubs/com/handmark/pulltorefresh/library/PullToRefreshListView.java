// Stand-in for the Android-PullToRefresh fork (com.handmark.pulltorefresh.library): a pull-to-refresh ListView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    /** Fork addition: a parent that works together with the list's pulls; it has no members of its own. */
    public interface PullRecyclerHelper {
    }

    private PullRecyclerHelper pullRecyclerHelper;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        return listView;
    }

    public void setPullRecyclerHelper(PullRecyclerHelper helper) {
        pullRecyclerHelper = helper;
    }
}
