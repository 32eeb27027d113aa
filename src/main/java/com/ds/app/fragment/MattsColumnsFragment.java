/*
 * Shows a column entry's sub-columns as a two-column grid under the entry's name, with
 * pull-to-refresh turned off.
 */
package com.ds.app.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrenia.core.utils.Util;
import com.ds.app.adapter.MattsColumnAdapter;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 栏目列表fragment
 */
public class MattsColumnsFragment extends BaseShowHeaderRefreshFragment{

    private MattsColumnAdapter adapter;

    /**
     * Values are stored in the arguments under the keys machineName and isShowHeader.
     */
    public static MattsColumnsFragment newInstance(String machineName,boolean isShowHeader){
        Bundle bundle = new Bundle();
        bundle.putString("machineName", machineName);
        bundle.putBoolean("isShowHeader",isShowHeader);
        MattsColumnsFragment fragment = new MattsColumnsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no column entry, the title and grid stay unfilled.
        if (columnCmsEntry!=null){
            topTitle.setText(columnCmsEntry.getName());
            List<ColumnCmsEntry> dlist = columnCmsEntry.getDlist();
            // The adapter must already have been made by getPullRefreshContentView; false is
            // passed as update's second argument.
            adapter.update(dlist,false);
        }
    }

    @Override
    protected PtrFrameLayout.Mode getRefreshMode() {
        // NONE keeps the list from being pulled to refresh.
        return PtrFrameLayout.Mode.NONE;
    }

    @Override
    public View getPullRefreshContentView() {
        // A new adapter is made with each content view, and it is the one onViewCreated later
        // fills.
        adapter = new MattsColumnAdapter();
        RecyclerView view = new RecyclerView(context);
        view.setLayoutManager(new GridLayoutManager(context, 2));
        // Adds 10dp padding on the left and right and none at the top or bottom.
        view.setPadding(Util.dp2px(context,10),0,Util.dp2px(context,10),0);
        view.setAdapter(adapter);
        return view;
    }

}
