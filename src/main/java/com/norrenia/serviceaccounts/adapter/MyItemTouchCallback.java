/*
 * Lets an ItemTouchHelper drag the real file cells of a DragRecyclerAdapter in any direction and
 * swaps them in the adapter's data as they pass; swiping is disabled. The add cell can neither be
 * picked up nor serve as a drop target, so it stays last, as DragRecyclerAdapter's item count
 * requires.
 */
package com.norrenia.serviceaccounts.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.Collections;
import java.util.List;

/**
 * Reorders the picked files by dragging; the add cell neither moves nor is passed.
 */
public class MyItemTouchCallback extends ItemTouchHelper.Callback {
    private final DragRecyclerAdapter mAdapter;

    public MyItemTouchCallback(DragRecyclerAdapter adapter) {
        mAdapter = adapter;
    }

    private boolean isFile(int position) {
        List<LocalMedia> data = mAdapter.getData();
        // Bounds are checked because an adapter position can be -1 or fall outside the data while
        // a layout is pending.
        return position >= 0 && position < data.size() && !DragRecyclerAdapter.isAddCell(data.get(position));
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (!isFile(viewHolder.getAdapterPosition())) return 0;
        int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(drag, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
        int a = from.getAdapterPosition();
        int b = to.getAdapterPosition();
        if (!isFile(a) || !isFile(b)) return false;
        // Swapping the data and then notifying the move keeps the stored order and the displayed
        // rows in step.
        Collections.swap(mAdapter.getData(), a, b);
        mAdapter.notifyItemMoved(a, b);
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
