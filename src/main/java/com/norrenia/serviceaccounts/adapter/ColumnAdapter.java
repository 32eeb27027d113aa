/*
 * Binds each column through a ServiceAccountSmallTitleHolder that is cached on the row view. Taps
 * on the follow view are reported as child clicks to the adapter's child-click listener.
 */
package com.norrenia.serviceaccounts.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrenia.serviceaccounts.R;
import com.norrenia.serviceaccounts.net.response.ColumnResponse;
import com.norrenia.serviceaccounts.view.viewholder.ServiceAccountSmallTitleHolder;

/**
 * Rows of service accounts in their small title form; the follow view is a child click.
 */
public class ColumnAdapter extends BaseQuickAdapter<ColumnResponse, BaseViewHolder> {

    public ColumnAdapter() {
        super(R.layout.layout_small_title, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ColumnResponse item) {
        // The holder is stored in the item view's tag under R.id.follow, so a recycled row reuses
        // the same holder instead of building a new one.
        ServiceAccountSmallTitleHolder holder = (ServiceAccountSmallTitleHolder) helper.itemView.getTag(R.id.follow);
        if (holder == null) {
            holder = new ServiceAccountSmallTitleHolder(helper.itemView);
            helper.itemView.setTag(R.id.follow, holder);
        }
        holder.setData(item);
        helper.addOnClickListener(R.id.follow);
    }
}
