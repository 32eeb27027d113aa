/*
 * Base for lists of posts. Subclasses give only the server filter in query(), and this class turns
 * it into request params, loads pages from getContents, opens ContentDetailFragment for a tapped
 * post and toasts load errors.
 */
package com.norrenia.serviceaccounts.ui.fragment;

import com.norrenia.core.utils.ToastUtils;
import com.norrenia.serviceaccounts.adapter.CommendAdapter;
import com.norrenia.serviceaccounts.manager.RxBusNotifyManager;
import com.norrenia.serviceaccounts.net.requestmanager.RequestManager;
import com.norrenia.serviceaccounts.net.response.AllRecommendResponse;
import com.norrenia.serviceaccounts.net.response.BaseListResponse;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

/**
 * A paged list of posts chosen by query(); a tap opens the post. It reloads when a post is
 * published or changed.
 */
public abstract class CommendListFragment extends PagedListFragment<AllRecommendResponse.Commend, CommendAdapter> {

    /** The server's filter of the list (column, topic, keyword, hot). */
    protected abstract Map<String, Object> query();

    @Override
    protected Map<String, Object> newParams() {
        // A fresh HashMap is made on each call, so params added to it later do not change the map
        // that query() returned.
        return new HashMap<>(query());
    }

    @Override
    protected CommendAdapter createAdapter() {
        return new CommendAdapter();
    }

    @Override
    protected void onItemClick(AllRecommendResponse.Commend item) {
        ContentDetailFragment.start(getContext(), item.getId());
    }

    @Override
    protected boolean reloadsOn(String action) {
        // Reloads on a literal "UPDATE_TOPIC_SUCCESS" action as well as on the RxBusNotifyManager
        // topic-changed action.
        return "UPDATE_TOPIC_SUCCESS".equals(action) || RxBusNotifyManager.ACTION_TOPIC_CHANGED.equals(action);
    }

    @Override
    protected Observable<BaseListResponse<AllRecommendResponse.Commend>> request(Map<String, Object> params) {
        return RequestManager.getHttpComponent().getTopicApis().getContents(params);
    }

    @Override
    protected void onLoadFailed(Throwable e) {
        // No toast is shown once the fragment is detached and has no context.
        if (getContext() != null) ToastUtils.toastMsgFunction(getContext(), RequestManager.errorMessage(e));
    }
}
