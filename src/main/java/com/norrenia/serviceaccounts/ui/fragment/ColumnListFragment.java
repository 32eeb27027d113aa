package com.norrenia.serviceaccounts.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrenia.core.rx.RxBus;
import com.norrenia.core.utils.ToastUtils;
import com.norrenia.serviceaccounts.R;
import com.norrenia.serviceaccounts.adapter.ColumnAdapter;
import com.norrenia.serviceaccounts.manager.ColumnCacheManager;
import com.norrenia.serviceaccounts.manager.RxBusNotifyManager;
import com.norrenia.serviceaccounts.net.api.TopicApis;
import com.norrenia.serviceaccounts.net.requestmanager.RequestManager;
import com.norrenia.serviceaccounts.net.response.ColumnResponse;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * A paged list of service accounts; a tap opens the account, the follow view follows or unfollows.
 */
public abstract class ColumnListFragment extends RefreshFragment<Object> {
    private ColumnAdapter mAdapter;
    private Disposable mUpdates;

    /** Only the accounts the signed-in user follows. */
    protected abstract boolean followedOnly();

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
        mAdapter = new ColumnAdapter();
        recycler.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.layout_service_empty, recycler);
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                ColumnContentListFragment.start(getContext(), mAdapter.getItem(position).getId()));
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> toggleFollow(mAdapter.getItem(position)));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUpdates = RxBus.getInstance().toObserverable(Intent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(intent -> {
                    if (RxBusNotifyManager.ACTION_FOLLOW_CHANGED.equals(intent.getAction())) reload();
                });
    }

    private void toggleFollow(ColumnResponse column) {
        TopicApis apis = RequestManager.getHttpComponent().getTopicApis();
        RequestManager.io(column.isFollow() ? apis.cancelFollow(column.getId()) : apis.follow(column.getId()))
                .subscribe(updated -> {
                    ColumnCacheManager.put(updated);
                    RxBusNotifyManager.notifyFollowChanged(updated.getId());
                }, e -> ToastUtils.toastMsgFunction(getContext(), RequestManager.errorMessage(e)));
    }

    @Override
    public void onRequestLoad(int pageSize, int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", pageSize);
        if (followedOnly()) params.put("followed", 1);
        RequestManager.io(RequestManager.getHttpComponent().getTopicApis().getColumns(params))
                .subscribe(response -> {
                    if (mAdapter == null) return;
                    ColumnCacheManager.putAll(response.getData());
                    if (page == 1) {
                        mAdapter.setNewData(response.getData());
                    } else if (!response.isDataEmpty()) {
                        mAdapter.addData(response.getData());
                    }
                    onLoadComplete(true);
                }, e -> onLoadComplete(false));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUpdates != null) mUpdates.dispose();
        mAdapter = null;
    }
}
