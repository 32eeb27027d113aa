/*
 * Keeps the rows in a list it owns and hands row creation and binding to the two abstract methods.
 * setData replaces or extends that list and redraws everything.
 */
package com.norrenia.serviceaccounts.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norrenia.core.common.adapter.BaseRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows are made by onCreateDefaultViewHolder and bound by onCovert.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
    protected List<T> list = new ArrayList<>();
    /**
     * Set from the parent on each onCreateViewHolder, so it is null until the first row has been
     * created.
     */
    protected Context mContext;

    public abstract BaseRecyclerViewHolder onCreateDefaultViewHolder(@NonNull ViewGroup parent, int viewType);

    public abstract void onCovert(@NonNull BaseRecyclerViewHolder holder, int position);

    @NonNull
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return onCreateDefaultViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        onCovert(holder, position);
    }

    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns the live list, not a copy, so a caller that changes it must notify the adapter
     * itself.
     */
    public List<T> getData() {
        return list;
    }

    /** Replaces the rows (page 1) or, with append, adds a later page. */
    public void setData(List<T> data, boolean append) {
        if (!append) list.clear();
        // A null page is allowed; with append false it just empties the list.
        if (data != null) list.addAll(data);
        notifyDataSetChanged();
    }

    public void refreshNotifyItemChanged(int position) {
        notifyItemChanged(position);
    }
}
