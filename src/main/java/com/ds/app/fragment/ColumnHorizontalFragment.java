/*
 * Shows a column's sub-columns in one horizontal RecyclerView. The items come from the column tree
 * cached in ColumnBasicListManager, not from the network, so the row is only filled once that tree
 * has been loaded (for example by ColumnHelperManager). The column is looked up by the "id"
 * argument each time the view is created.
 */
package com.ds.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ds.app.adapter.MattsColumnAdapter;
import com.norrenia.core.common_components.cms.ColumnBasicListManager;
import com.norrenia.core.utils.Util;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;

/** The sub-columns of a column in one horizontal row of 120dp items; a tap opens the sub-column. */
public class ColumnHorizontalFragment extends Fragment {

    public static ColumnHorizontalFragment newInstance(long columnId) {
        Bundle args = new Bundle();
        args.putLong("id", columnId);
        ColumnHorizontalFragment fragment = new ColumnHorizontalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Subclasses the adapter inline so that each item has a fixed width in the horizontal row.
        MattsColumnAdapter adapter = new MattsColumnAdapter() {
            @Override
            public View getItemView(ViewGroup parent, int viewType) {
                View item = super.getItemView(parent, viewType);
                // Converts 120dp to pixels for this device. getLayoutParams() has to be non-null
                // here, so the item view from super must come with layout params.
                item.getLayoutParams().width = Util.dp2px(parent.getContext(), 120);
                return item;
            }
        };
        // Reads the arguments set by newInstance. An id that is not in the cached tree gives null,
        // and the row stays empty.
        ColumnCmsEntry column = ColumnBasicListManager.getInstance().findEntryById(getArguments().getLong("id"));
        if (column != null) {
            // false asks for a replace, not an append.
            adapter.update(column.getDlist(), false);
        }
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }
}
