/*
 * On view creation it reads the column id and machine code from the arguments, builds a
 * HeadlineListManager through createListManager and loads page 1. Pulling down asks for page 1
 * again and pulling up asks for page + 1. The callback sets the page number from the append flag,
 * passes the data to the adapter and ends both SmartRefreshLayout animations, on success or
 * failure. Subclasses change only the grid width (getSpanCount) or the request source
 * (createListManager).
 */
package com.ds.app.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ds.app.adapter.CMSGridListAdapter;
import com.ds.app.business.HeadlineListManager;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.datarequest.DataRequest;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;
import com.norrenia.pullrefresh.BasePullRefreshFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

/**
 * The contents of one column (argument "id", or "machineName" when there is no id) from the server
 * in a grid of getSpanCount() columns, PAGE_SIZE a page; pull down to reload, pull up for the next
 * page (a SmartRefreshLayout does both), a tap goes through NavigationManager.
 * Base of the column pages that only list their column's contents.
 */
public class ColumnContentListFragment extends BasePullRefreshFragment {

    protected static final String COLUMN_ID = "id";
    protected static final String MACHINE_NAME = "machineName";
    private static final int PAGE_SIZE = 20;

    private CMSGridListAdapter adapter;
    private HeadlineListManager listManager;
    private SmartRefreshLayout refreshLayout;
    /**
     * The last page shown. It only moves in onSuccess, so a failed load-more leaves it as it was
     * and the next pull-up asks for the same page again.
     */
    private int page = 1;

    /**
     * Stores both keys. An id of 0 with a machine code makes HeadlineListManager address the
     * column by its code.
     */
    protected static <T extends ColumnContentListFragment> T withColumn(T fragment, long columnId, String machineCode) {
        Bundle args = new Bundle();
        args.putLong(COLUMN_ID, columnId);
        args.putString(MACHINE_NAME, machineCode);
        fragment.setArguments(args);
        return fragment;
    }

    protected int getSpanCount() {
        return 1;
    }

    /**
     * Hook for subclasses; the column id, as a string, is passed as the cache key.
     */
    protected HeadlineListManager createListManager(long columnId, String machineCode) {
        return new HeadlineListManager(context, String.valueOf(columnId), columnId, machineCode);
    }

    @Override
    public View getPullRefreshContentView() {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, getSpanCount()));
        recyclerView.setAdapter(adapter = new CMSGridListAdapter());
        refreshLayout = new SmartRefreshLayout(context);
        // The lambdas read listManager when a gesture fires, not when they are set, so it only
        // needs to be assigned (in onViewCreated) by then.
        refreshLayout.setOnRefreshListener(r -> listManager.start(false, false, 1, PAGE_SIZE));
        // For example, after pages 1 and 2 are shown page is 2, so this asks for page 3, which
        // HeadlineListManager flags as an append.
        refreshLayout.setOnLoadMoreListener(r -> listManager.start(false, true, page + 1, PAGE_SIZE));
        refreshLayout.addView(recyclerView);
        return refreshLayout;
    }

    @Override
    protected PtrFrameLayout.Mode getRefreshMode() {
        // NONE keeps the base class's pull frame from refreshing, leaving both gestures to the
        // SmartRefreshLayout.
        return PtrFrameLayout.Mode.NONE;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fragment created without withColumn gets an empty Bundle, so the id reads 0 and the
        // machine code null.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        listManager = createListManager(args.getLong(COLUMN_ID), args.getString(MACHINE_NAME));
        listManager.setCallback(new DataRequest.DataCallback<ArrayList<ContentCmsEntry>>() {
            @Override
            public void onSuccess(boolean isAppend, ArrayList<ContentCmsEntry> data) {
                // A fresh load resets the count to 1 and an append adds one, matching the page
                // number that was just requested.
                page = isAppend ? page + 1 : 1;
                adapter.update(data, isAppend);
                // Both finish calls are made because the callback does not know whether a
                // pull-down or a pull-up started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFail(ApiException e) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
        listManager.start(false, false, 1, PAGE_SIZE);
    }
}
