/*
 * Adapter that keeps its own data list; update replaces or appends entries and refreshes every
 * row. While the list is empty, it reports one row of type -1, built here as centered text, and
 * binding skips that row. Otherwise rows are built and bound by the subclass hooks.
 */
package com.norrenia.core.common.adapter;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** RecyclerView adapter over a list that shows one "no data" row while the list is empty. */
public abstract class BaseEmptyViewRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
    private static final int TYPE_EMPTY = -1;
    protected List<T> list = new ArrayList<>();

    public BaseEmptyViewRecyclerAdapter() {
    }

    public abstract android.view.View getItemView(ViewGroup parent, int viewType);

    public abstract void onBindItemView(BaseRecyclerViewHolder holder, int position);

    /**
     * With isAdd false and null data, the list is simply cleared and the empty row appears.
     */
    public void update(List<T> data, boolean isAdd) {
        if (!isAdd) {
            list.clear();
        }
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every real row has type 0, so getItemView always receives 0 unless a subclass overrides
        // this method.
        return list.isEmpty() ? TYPE_EMPTY : 0;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            TextView empty = new TextView(parent.getContext());
            empty.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            empty.setGravity(Gravity.CENTER);
            // Padding is in pixels, not dp.
            empty.setPadding(0, 60, 0, 60);
            empty.setText("暂无数据");
            return new BaseRecyclerViewHolder(empty, viewType);
        }
        return new BaseRecyclerViewHolder(getItemView(parent, viewType), viewType);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        if (!list.isEmpty()) {
            onBindItemView(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // Example: an empty list gives 1 row (the empty row), and three items give 3 rows.
        return list.isEmpty() ? 1 : list.size();
    }
}
