/*
 * Shows each topic's name between hash signs, so news appears as #news#. TopicSelectionListDialog
 * also uses this adapter for its vertical list.
 */
package com.norrenia.serviceaccounts.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrenia.serviceaccounts.R;
import com.norrenia.serviceaccounts.net.response.TopicModel;

/**
 * The suggested topics of a column in one row.
 */
public class HorizontalRecyclerTopicAdapter extends BaseQuickAdapter<TopicModel, BaseViewHolder> {

    public HorizontalRecyclerTopicAdapter() {
        super(R.layout.item_svc_topic, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicModel item) {
        helper.setText(R.id.text_topic_name, "#" + item.getName() + "#");
    }
}
