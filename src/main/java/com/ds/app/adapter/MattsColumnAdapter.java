/*
 * Lists columns as cells with an icon and a name, and a tap opens that column's detail screen
 * through a NavigationColumn.
 */
package com.ds.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrenia.core.utils.Util;
import com.norrenia.core.common.adapter.BaseEmptyViewRecyclerAdapter;
import com.norrenia.core.common.adapter.BaseRecyclerViewHolder;
import com.ds.app.R;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;
import com.ds.app.navigation.NavigationColumn;

public class MattsColumnAdapter extends BaseEmptyViewRecyclerAdapter<ColumnCmsEntry> {

    @Override
    public View getItemView(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is passed
        // only to supply layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_matts_columns, parent, false);
        return itemView;
    }


    @Override
    public void onBindItemView(BaseRecyclerViewHolder holder, int position) {
        ImageView imageView = holder.getView(R.id.image_thumbnail);
        TextView textView = holder.getView(R.id.text_name);

        ColumnCmsEntry entry = list.get(position);
        // The column's icon URL serves as the thumbnail, loaded the same way as in the grid
        // adapter.
        Util.LoadThumebImage(imageView, entry.getIcon_url(), null);
        textView.setText(entry.getName());
        // The listener is replaced on every bind, so a recycled holder opens the entry at its
        // current position. A fresh NavigationColumn is built on each tap and is not kept by the
        // adapter.
        holder.itemView.setOnClickListener(v-> {
            NavigationColumn naviCol = new NavigationColumn();
            naviCol.goDetails(v.getContext(), entry);
        });
    }

}
