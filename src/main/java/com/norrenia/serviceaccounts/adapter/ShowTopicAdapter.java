/*
 * Holds the topics picked for a post and shows each one with a trailing remove mark. A tap drops
 * that topic, and getIds returns the remaining ids in display order.
 */
package com.norrenia.serviceaccounts.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrenia.serviceaccounts.R;
import com.norrenia.serviceaccounts.net.response.TopicModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The topics chosen for a post; tapping one removes it.
 */
public class ShowTopicAdapter extends BaseQuickAdapter<TopicModel, BaseViewHolder> {

    public ShowTopicAdapter() {
        super(R.layout.item_svc_topic, null);
        setOnItemClickListener((adapter, view, position) -> {
            // Removal is immediate and followed by a full refresh.
            getData().remove(position);
            notifyDataSetChanged();
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicModel item) {
        helper.setText(R.id.text_topic_name, "#" + item.getName() + "# ×");
    }

    /** Adds the topic unless it is already chosen. */
    public void addDataFilter(TopicModel model) {
        // Duplicates are detected by getId, so picking the same topic twice keeps only one chip.
        for (TopicModel t : getData()) if (t.getId() == model.getId()) return;
        getData().add(model);
        notifyDataSetChanged();
    }

    public List<Long> getIds() {
        List<Long> ids = new ArrayList<>();
        for (TopicModel t : getData()) ids.add(t.getId());
        return ids;
    }
}
