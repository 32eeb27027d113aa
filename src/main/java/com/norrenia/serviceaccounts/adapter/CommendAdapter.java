/*
 * Binds each post row: the column name, an info line with time and reply and like counts, and the
 * content with its template type and topics added by ExtensionMethods. It also binds the official
 * reply card. bindOfficerReply is static so other lists can bind the same card.
 */
package com.norrenia.serviceaccounts.adapter;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrenia.core.utils.Util;
import com.norrenia.serviceaccounts.R;
import com.norrenia.serviceaccounts.net.response.AllRecommendResponse;
import com.norrenia.serviceaccounts.utils.ExtensionMethods;
import com.norrenia.serviceaccounts.view.viewholder.OfficerReplyViewHolder;

/**
 * Rows of posts: column, labelled text with its topics, counts and the official reply.
 */
public class CommendAdapter extends BaseQuickAdapter<AllRecommendResponse.Commend, BaseViewHolder> {

    public CommendAdapter() {
        super(R.layout.item_commend, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllRecommendResponse.Commend item) {
        helper.setText(R.id.text_column_name, item.getColumnName())
                .setText(R.id.text_commend_info, mContext.getString(R.string.svc_commend_info,
                        Util.getTimeFormatText("", item.getPublishTime() * 1000), (int) item.getReplyCount(), (int) item.getLikeCount()));
        TextView content = helper.getView(R.id.text_commend_content);
        ExtensionMethods.contentAddTemplateTypeAndTopics(content, item, false);
        // Needed so that clickable spans in the content, such as the added topics, receive taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        bindOfficerReply(helper.getView(R.id.officer_reply), item);
    }

    /** The official reply card of a post, bound once per row view. */
    public static void bindOfficerReply(View view, AllRecommendResponse.Commend item) {
        // The holder lives in the card view's tag under R.id.officer_reply, so a recycled row
        // rebinds the same holder.
        OfficerReplyViewHolder holder = (OfficerReplyViewHolder) view.getTag(R.id.officer_reply);
        if (holder == null) {
            holder = new OfficerReplyViewHolder(view);
            view.setTag(R.id.officer_reply, holder);
        }
        holder.setData(item, item.getId());
    }
}
