/*
 * Shared base of column lists on PagedListFragment: it supplies the adapter, requests pages from
 * getColumns and caches each page in ColumnCacheManager. Subclasses decide through followedOnly
 * whether only followed columns are asked for. The follow button toggles follow state on the
 * server. reloadsOn accepts the follow-changed action that toggleFollow itself sends, rather than
 * the row being edited in place.
 */
package com.norrenia.serviceaccounts.ui.fragment;

import android.view.View;

import com.norrenia.core.utils.ToastUtils;
import com.norrenia.serviceaccounts.adapter.ColumnAdapter;
import com.norrenia.serviceaccounts.manager.ColumnCacheManager;
import com.norrenia.serviceaccounts.manager.RxBusNotifyManager;
import com.norrenia.serviceaccounts.net.api.TopicApis;
import com.norrenia.serviceaccounts.net.requestmanager.RequestManager;
import com.norrenia.serviceaccounts.net.response.BaseListResponse;
import com.norrenia.serviceaccounts.net.response.ColumnResponse;

import java.util.Map;

import io.reactivex.Observable;

/**
 * A paged list of service accounts; a tap opens the account, the follow view follows or unfollows.
 */
public abstract class ColumnListFragment extends PagedListFragment<ColumnResponse, ColumnAdapter> {

    /** Only the accounts the signed-in user follows. */
    protected abstract boolean followedOnly();

    @Override
    protected ColumnAdapter createAdapter() {
        return new ColumnAdapter();
    }

    @Override
    protected void initView(View currentView) {
        super.initView(currentView);
        // Every child click is treated as a follow tap, with the item looked up by position at tap
        // time.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> toggleFollow(mAdapter.getItem(position)));
    }

    @Override
    protected void onItemClick(ColumnResponse item) {
        ColumnContentListFragment.start(getContext(), item.getId());
    }

    @Override
    protected boolean reloadsOn(String action) {
        return RxBusNotifyManager.ACTION_FOLLOW_CHANGED.equals(action);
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
    protected Observable<BaseListResponse<ColumnResponse>> request(Map<String, Object> params) {
        // followed=1 is added only for subclasses returning true; otherwise the request covers all
        // columns.
        if (followedOnly()) params.put("followed", 1);
        return RequestManager.getHttpComponent().getTopicApis().getColumns(params);
    }

    @Override
    protected void onPage(BaseListResponse<ColumnResponse> response) {
        // Stores every column of the loaded page in the shared cache.
        ColumnCacheManager.putAll(response.getData());
    }
}
