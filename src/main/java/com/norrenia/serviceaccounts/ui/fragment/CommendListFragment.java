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
import com.norrenia.serviceaccounts.adapter.CommendAdapter;
import com.norrenia.serviceaccounts.manager.RxBusNotifyManager;
import com.norrenia.serviceaccounts.net.requestmanager.RequestManager;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * A paged list of posts chosen by query(); a tap opens the post. It reloads when a post is
 * published or changed.
 */
public abstract class CommendListFragment extends RefreshFragment<Object> {
    protected CommendAdapter mAdapter;
    private Disposable mUpdates;

    /** The server's filter of the list (column, topic, keyword, hot). */
    protected abstract Map<String, Object> query();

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
        mAdapter = new CommendAdapter();
        recycler.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.layout_service_empty, recycler);
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                ContentDetailFragment.start(getContext(), mAdapter.getItem(position).getId()));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUpdates = RxBus.getInstance().toObserverable(Intent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(intent -> {
                    if ("UPDATE_TOPIC_SUCCESS".equals(intent.getAction())
                            || RxBusNotifyManager.ACTION_TOPIC_CHANGED.equals(intent.getAction())) {
                        reload();
                    }
                });
    }

    @Override
    public void onRequestLoad(int pageSize, int page) {
        Map<String, Object> params = new HashMap<>(query());
        params.put("page", page);
        params.put("size", pageSize);
        RequestManager.io(RequestManager.getHttpComponent().getTopicApis().getContents(params))
                .subscribe(response -> {
                    if (mAdapter == null) return;
                    if (page == 1) {
                        mAdapter.setNewData(response.getData());
                    } else if (!response.isDataEmpty()) {
                        mAdapter.addData(response.getData());
                    }
                    onLoadComplete(true);
                }, e -> {
                    onLoadComplete(false);
                    if (getContext() != null) ToastUtils.toastMsgFunction(getContext(), RequestManager.errorMessage(e));
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUpdates != null) mUpdates.dispose();
        mAdapter = null;
    }
}
