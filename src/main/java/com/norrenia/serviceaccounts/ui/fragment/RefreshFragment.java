package com.norrenia.serviceaccounts.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * A list screen with pull-to-refresh and paging: pulling loads page 1, scrolling to the end loads
 * the page after the last one that arrived. The first page is loaded when the view is created.
 */
public abstract class RefreshFragment<P> extends BaseFragment<P> {
    public static final int PAGE_SIZE = 20;
    protected SmartRefreshLayout mRefreshLoader;
    private int mPage = 0;
    private int mLoadingPage = 1;

    protected abstract int findRefreshLayoutId();

    public abstract void onRequestLoad(int pageSize, int page);

    @Override
    protected void initPresenter() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRefreshLoader = view.findViewById(findRefreshLayoutId());
        mRefreshLoader.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                load(1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                load(mPage + 1);
            }
        });
        load(1);
    }

    /** Loads page 1 again. */
    protected void reload() {
        load(1);
    }

    private void load(int page) {
        mLoadingPage = page;
        onRequestLoad(PAGE_SIZE, page);
    }

    /** The page whose result arrives next, when the screen requested it itself. */
    public void onPageLoaded(int page) {
        mLoadingPage = page;
    }

    /** The requested page arrived (success) or failed. */
    protected void onLoadComplete(boolean success) {
        if (success) {
            mPage = mLoadingPage;
        }
        afterRequest();
    }

    public void beforeRequest() {
    }

    public void afterRequest() {
        if (mRefreshLoader != null) {
            mRefreshLoader.finishRefresh();
            mRefreshLoader.finishLoadMore();
        }
    }
}
