/*
 * Lists up to 50 topics of the column given at construction. A tap passes that topic to the
 * listener and closes the dialog. The rows reuse HorizontalRecyclerTopicAdapter, so names appear
 * between hash signs; a failed request is ignored and leaves the list empty.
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

import com.norrenia.serviceaccounts.adapter.HorizontalRecyclerTopicAdapter;
import com.norrenia.serviceaccounts.net.requestmanager.RequestManager;
import com.norrenia.serviceaccounts.net.response.TopicModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Lists the topics of a column; the picked one goes to the listener.
 */
public class TopicSelectionListDialog extends SizedDialogFragment {
    /**
     * Both values are set only through the constructor. The listener is called without a null
     * check, so it must not be null.
     */
    private final long mColumnId;
    private final OnTopicSelectedListener mListener;

    public interface OnTopicSelectedListener {
        void onSelected(TopicModel model);
    }

    public TopicSelectionListDialog(long columnId, OnTopicSelectedListener listener) {
        mColumnId = columnId;
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        HorizontalRecyclerTopicAdapter adapter = new HorizontalRecyclerTopicAdapter();
        adapter.setOnItemClickListener((a, view, position) -> {
            mListener.onSelected(adapter.getItem(position));
            // Selection and dismissal happen together, so one tap picks exactly one topic.
            dismiss();
        });
        list.setAdapter(adapter);
        Map<String, Object> params = new HashMap<>();
        params.put("column", mColumnId);
        params.put("page", 1);
        params.put("size", 50);
        // The request starts whenever the view is created, and only page 1 is requested.
        RequestManager.io(RequestManager.getHttpComponent().getTopicApis().getTopics(params))
                .subscribe(response -> adapter.setNewData(response.getData()), e -> {
                });
        return list;
    }
}
