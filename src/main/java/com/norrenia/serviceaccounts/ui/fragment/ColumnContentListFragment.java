/*
 * Shows one column: a title holder with follow state, counts and announcements, and below it the
 * post list from CommendListFragment, filtered by this column and sorted by the hot/new choice.
 * The column is fetched once when the view is created and kept in mColumn, which toggleFollow
 * needs. A follow change updates the title and is broadcast through
 * RxBusNotifyManager.notifyFollowChanged.
 */
package com.norrenia.serviceaccounts.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norrenia.core.base.activity.DefaultFragmentActivity;
import com.norrenia.core.utils.ToastUtils;
import com.norrenia.serviceaccounts.R;
import com.norrenia.serviceaccounts.manager.ColumnCacheManager;
import com.norrenia.serviceaccounts.manager.RxBusNotifyManager;
import com.norrenia.serviceaccounts.net.api.TopicApis;
import com.norrenia.serviceaccounts.net.requestmanager.RequestManager;
import com.norrenia.serviceaccounts.net.response.ColumnResponse;
import com.norrenia.serviceaccounts.utils.ExtensionMethods;
import com.norrenia.serviceaccounts.view.HotNewLabelView;
import com.norrenia.serviceaccounts.view.viewholder.LiZhouServiceAccountTitleHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * One service account (argument "id"): its title (follow, counts, announcements, search in it),
 * its posts, hottest or newest, and the publish button.
 */
public class ColumnContentListFragment extends CommendListFragment {
    private long mColumnId;
    /**
     * Starts at the hot sort. The title's type chooser replaces it, and query() sends it as the
     * "hot" value.
     */
    private int mSort = HotNewLabelView.TYPE_HOT;
    private LiZhouServiceAccountTitleHolder mTitle;
    private ColumnResponse mColumn;

    public static ColumnContentListFragment newInstance(long columnId) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", columnId);
        ColumnContentListFragment fragment = new ColumnContentListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static void start(Context context, long columnId) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", columnId);
        DefaultFragmentActivity.start(context, ColumnContentListFragment.class.getName(), bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_column_content;
    }

    @Override
    protected void inject() {
        // inject only reads the column id. BaseFragment calls it before initView, so the id is set
        // before any request or query() call.
        mColumnId = getArguments() == null ? -1 : getArguments().getLong("id", -1);
    }

    @Override
    protected void initView(View currentView) {
        super.initView(currentView);
        mTitle = new LiZhouServiceAccountTitleHolder(currentView.findViewById(R.id.column_title));
        // A new sort calls reload, so the list is requested again with the new "hot" value from
        // query().
        mTitle.setOnChooseTypeListener(type -> {
            mSort = type;
            reload();
        });
        mTitle.setOnFollowClickListener(v -> toggleFollow());
        currentView.findViewById(R.id.text_publish).setOnClickListener(v -> ExtensionMethods.routePublish(getActivity(), mColumnId));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TopicApis apis = RequestManager.getHttpComponent().getTopicApis();
        // Column details come separately from the paged list. The result goes into the global
        // cache and into mColumn for toggleFollow.
        RequestManager.io(apis.getColumn(mColumnId)).subscribe(column -> {
            ColumnCacheManager.put(column);
            mColumn = column;
            if (mAdapter != null) mTitle.setData(column);
        }, e -> {
        });
        RequestManager.io(apis.getAnnouncements(mColumnId)).subscribe(announcements -> {
            if (mAdapter != null) mTitle.setAnnouncement(announcements);
        }, e -> {
        });
    }

    private void toggleFollow() {
        // Taps before the column has loaded are ignored, because the current follow state is not
        // known yet.
        if (mColumn == null) return;
        TopicApis apis = RequestManager.getHttpComponent().getTopicApis();
        // The current state picks the call: a followed column is unfollowed, any other is
        // followed. The server's updated column replaces mColumn, so the next tap toggles back.
        RequestManager.io(mColumn.isFollow() ? apis.cancelFollow(mColumnId) : apis.follow(mColumnId))
                .subscribe(column -> {
                    mColumn = column;
                    ColumnCacheManager.put(column);
                    if (mAdapter != null) {
                        mTitle.updateFollow(column.isFollow());
                        mTitle.updateFollowCount(column.getFollowCount());
                    }
                    RxBusNotifyManager.notifyFollowChanged(mColumnId);
                }, e -> ToastUtils.toastMsgFunction(getContext(), RequestManager.errorMessage(e)));
    }

    @Override
    protected Map<String, Object> query() {
        Map<String, Object> query = new HashMap<>();
        // "column" and "hot" are this list's server filters. CommendListFragment.newParams copies
        // them into fresh params for each request.
        query.put("column", mColumnId);
        query.put("hot", mSort);
        return query;
    }
}
