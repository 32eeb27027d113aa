/*
 * A RecyclerView view holder that remembers the view type it was created for and caches child
 * views by id, so each id's findViewById lookup is done once per holder instead of on every bind.
 */
package com.norrenia.core.common.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** View holder that caches its child views by id. */
public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final int viewType;

    public BaseRecyclerViewHolder(View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        // A missing id is stored as null, and SparseArray.get gives null back for it, so the
        // search is repeated on each call for ids that are not in the layout.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the caller assigns the result, not here.
        return (V) view;
    }

    public View getConvertView() {
        return itemView;
    }

    public int getHolderViewType() {
        return viewType;
    }
}
