/*
 * Shows a vertical RecyclerView list that is filled one page at a time. RefreshFragment calls
 * onRequestLoad with a page number; that method builds the parameters from newParams plus page and
 * size, runs the subclass's request through RequestManager.io, and then either replaces the rows
 * (page 1) or appends them before calling onLoadComplete. Subclasses supply the adapter, the
 * request, the click action and the RxBus Intent actions that reload page 1. The adapter exists
 * from initView until onDestroyView sets it to null, and the RxBus subscription lives from
 * onViewCreated until onDestroyView.
 */
package com.norrenia.serviceaccounts.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrenia.core.rx.RxBus;
import com.norrenia.serviceaccounts.R;
import com.norrenia.serviceaccounts.net.requestmanager.RequestManager;
import com.norrenia.serviceaccounts.net.response.BaseListResponse;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * A paged list of rows that request() loads; page 1 is loaded again on the RxBus actions of reloadsOn().
 */
public abstract class PagedListFragment<T, A extends BaseQuickAdapter<T, BaseViewHolder>> extends RefreshFragment<Object> {
    /**
     * Created in initView and set to null in onDestroyView; a null value tells late responses that
     * the view is gone.
     */
    protected A mAdapter;
    /**
     * Only assigned in onViewCreated, so it may still be null when onDestroyView runs.
     */
    private Disposable mUpdates;

    protected abstract A createAdapter();

    /**
     * The map arrives from onRequestLoad with "page" (1-based) and "size" already put into the
     * filter from newParams.
     */
    protected abstract Observable<BaseListResponse<T>> request(Map<String, Object> params);

    /**
     * Called with the action of every Intent posted on RxBus while the view exists, and that
     * action can be null; returning true reloads page 1.
     */
    protected abstract boolean reloadsOn(String action);

    protected abstract void onItemClick(T item);

    /** The filter of the list; page and size are added to it. */
    protected Map<String, Object> newParams() {
        // Must return a new map on each call, because onRequestLoad writes page and size into it.
        return new HashMap<>();
    }

    /**
     * Called for every successful response, page 1 included, before the adapter is changed.
     */
    protected void onPage(BaseListResponse<T> response) {
    }

    /**
     * Runs after onLoadComplete(false) has already stopped the refresh and load-more indicators.
     */
    protected void onLoadFailed(Throwable e) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_refresh_content;
    }

    @Override
    protected int findRefreshLayoutId() {
        return R.id.refresh_layout;
    }

    @Override
    protected void inject() {
    }

    @Override
    protected void initView(View currentView) {
        RecyclerView recycler = currentView.findViewById(R.id.recycler_content);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = createAdapter();
        recycler.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.layout_service_empty, recycler);
        // The adapter gives a list position, which is turned into the row object before the
        // subclass sees it.
        mAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(mAdapter.getItem(position)));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // RxBus may post from any thread; observing on the main thread means reload and the
        // adapter work run on the UI thread.
        mUpdates = RxBus.getInstance().toObserverable(Intent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(intent -> {
                    if (reloadsOn(intent.getAction())) reload();
                });
    }

    @Override
    public void onRequestLoad(int pageSize, int page) {
        // Example: the first load-more after page 1 gives page 2, so the request gets the filter
        // plus page=2 and size=20 (PAGE_SIZE).
        Map<String, Object> params = newParams();
        params.put("page", page);
        params.put("size", pageSize);
        RequestManager.io(request(params))
                .subscribe(response -> {
                    // The view was destroyed, so the method returns before onLoadComplete and the
                    // page counter is not advanced.
                    if (mAdapter == null) return;
                    onPage(response);
                    // Page 1 replaces all rows, which covers pull-to-refresh and reload. An empty
                    // later page leaves the rows as they are but still completes successfully, so
                    // RefreshFragment counts that page as loaded.
                    if (page == 1) {
                        mAdapter.setNewData(response.getData());
                    } else if (!response.isDataEmpty()) {
                        mAdapter.addData(response.getData());
                    }
                    onLoadComplete(true);
                }, e -> {
                    // The indicators are stopped first, so the subclass hook sees a settled
                    // layout.
                    onLoadComplete(false);
                    onLoadFailed(e);
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUpdates != null) mUpdates.dispose();
        // In-flight responses check for this null at the start of the success handler.
        mAdapter = null;
    }
}
