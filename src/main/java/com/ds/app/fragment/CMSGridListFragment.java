/*
 * Shows the content items of one CMS column in a four-column grid that can be pulled to refresh.
 * onCreate builds a HeadlineListManager for the column resolved by the base class and routes its
 * results to the adapter. onViewCreated starts the first load, and each pull repeats the same
 * request.
 */
package com.ds.app.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrenia.core.utils.Util;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.datarequest.DataRequest;
import com.ds.app.adapter.CMSGridListAdapter;
import com.ds.app.business.HeadlineListManager;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

public class CMSGridListFragment extends BaseShowHeaderRefreshFragment {

    private CMSGridListAdapter adapter;
    private HeadlineListManager listManager;

    /**
     * Packs the machine name and header flag under the base class's keys, where onCreate reads
     * them back.
     */
    public static CMSGridListFragment newInstance(String machineName, boolean isShowHeader) {

        Bundle args = new Bundle();
        args.putString(MACHINE_NAME, machineName);
        args.putBoolean(IS_SHOW_HEADER, isShowHeader);
        CMSGridListFragment fragment = new CMSGridListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (columnCmsEntry != null) {
            // Created only when the column was resolved. Otherwise neither the first load nor a
            // pull fetches anything.
            listManager = new HeadlineListManager(context, columnCmsEntry.getId() + "", columnCmsEntry.getId(), columnCmsEntry.getMachine_code());
            listManager.setCallback(new DataRequest.DataCallback<ArrayList<ContentCmsEntry>>() {
                        @Override
                        public void onSuccess(boolean isUse, ArrayList<ContentCmsEntry> data) {
                            // Relies on getPullRefreshContentView having created the adapter
                            // before any result arrives. The isUse flag is passed on unchanged.
                            adapter.update(data, isUse);
                            onRefreshComplete();
                        }

                        // A failure leaves the grid as it was and ends the refresh.
                        @Override
                        public void onFail(ApiException e) {
                            onRefreshComplete();
                        }
                    }

            );

        }

    }

    @Override
    @Nullable
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (listManager != null) {
            // Makes the same call as onRefreshBegin, so the first load and every pull request the
            // same data.
            listManager.start(false, false, 1, 100);
        }
    }

    @Override
    public View getPullRefreshContentView() {
        // Builds the grid used as the refreshable content: four columns with 7 dp of horizontal
        // padding. The adapter is created here as well.
        RecyclerView recyclerView = new RecyclerView(context);
        adapter = new CMSGridListAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setPadding(Util.dp2px(context,7), 0, Util.dp2px(context,7), 0);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        super.onRefreshBegin(frame);
        if (listManager != null) {
            listManager.start(false, false, 1, 100);
        }
    }

    @Override
    protected PtrFrameLayout.Mode getRefreshMode() {
        // REFRESH mode allows only the pull-down refresh gesture.
        return PtrFrameLayout.Mode.REFRESH;
    }
}
