/*
 * Shows the service-account columns in a plain list and hands the tapped one to the listener set
 * through setOnItemClickListener. onCreateView builds the list and also starts the columns
 * request, so every new view fetches again. The results are stored in ColumnCacheManager before
 * they are displayed.
 */
package com.norrenia.serviceaccounts.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrenia.serviceaccounts.R;
import com.norrenia.serviceaccounts.manager.ColumnCacheManager;
import com.norrenia.serviceaccounts.net.requestmanager.RequestManager;
import com.norrenia.serviceaccounts.net.response.ColumnResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Lists the service-account columns to choose the one to publish in.
 */
public class PublishSelectionListDialog extends SizedDialogFragment {
    /**
     * May stay null, in which case taps are ignored.
     */
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position, ColumnResponse model);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        BaseQuickAdapter<ColumnResponse, BaseViewHolder> adapter = new BaseQuickAdapter<ColumnResponse, BaseViewHolder>(R.layout.item_svc_topic, null) {
            @Override
            protected void convert(BaseViewHolder helper, ColumnResponse item) {
                // The column name is shown in the topic item layout.
                helper.setText(R.id.text_topic_name, item.getName());
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            // The dialog does not dismiss itself here.
            if (mListener != null) mListener.onItemClick(position, adapter.getItem(position));
        });
        list.setAdapter(adapter);
        Map<String, Object> params = new HashMap<>();
        params.put("page", 1);
        params.put("size", 100);
        // Page 1 with size 100 is the only request, so at most 100 columns are listed. A failure
        // is swallowed and the list stays empty.
        RequestManager.io(RequestManager.getHttpComponent().getTopicApis().getColumns(params))
                .subscribe(response -> {
                    // Caching comes first, so the cache already holds the columns by the time they
                    // appear.
                    ColumnCacheManager.putAll(response.getData());
                    adapter.setNewData(response.getData());
                }, e -> {
                });
        return list;
    }
}
