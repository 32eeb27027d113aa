/*
 * Binds the sub-replies under one root reply and forwards row actions to an OnOperationListener.
 * Like and delete go to onClick as the row position plus the tapped view id. Reply goes to
 * onPingLunReply as the root reply id plus this sub-reply's id. updateLikeState flips one row's
 * like state and count in place.
 */
package com.norrenia.serviceaccounts.adapter;

import android.text.Html;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrenia.core.common_components.img.ImageManager;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.utils.Util;
import com.norrenia.serviceaccounts.R;
import com.norrenia.serviceaccounts.net.response.SubReply;
import com.norrenia.serviceaccounts.utils.Utils;

import java.util.ArrayList;

/**
 * The sub-replies of one root reply: quote of the answered reply, like, reply and (own rows) delete.
 */
public class SubCommentAdapter extends BaseQuickAdapter<SubReply, BaseViewHolder> {
    private final long mReplyId;
    private final OnOperationListener mListener;

    public SubCommentAdapter(long replyId, OnOperationListener listener) {
        super(R.layout.item_answer_detail, new ArrayList<>());
        mReplyId = replyId;
        mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, SubReply item) {
        ImageManager.getImageLoader().loadImage(helper.getView(R.id.image_icon), item.getAuthorIconUrl());
        String content = item.getContent();
        if (item.getRefSubReplies() != null && !item.getRefSubReplies().isEmpty()) {
            // Only the last referenced sub-reply is quoted. It is appended after // as its author
            // and content, formatted through the label_user_reply string.
            SubReply.RefSubReply ref = item.getRefSubReplies().get(item.getRefSubReplies().size() - 1);
            content = content + "//" + mContext.getString(R.string.label_user_reply, "@" + ref.getAuthorNickName(), ref.getContent());
        }
        helper.setText(R.id.text_user_name, item.getAuthorNickName())
                .setText(R.id.text_summary_content, Html.fromHtml(TextUtils.isEmpty(content) ? "" : content))
                .setText(R.id.text_reply_time, Util.getTimeFormatText("", item.getPublishTime() * 1000))
                .setText(R.id.text_pinglun, mContext.getString(R.string.svc_reply))
                .setText(R.id.text_dianzan, Utils.formatReplayCount(item.getLikeCount()))
                .setGone(R.id.text_delete, AppUserManager.getInstance().isSameId(item.getAuthorId()));
        ((android.widget.TextView) helper.getView(R.id.text_dianzan)).setCompoundDrawablesWithIntrinsicBounds(
                item.getAttitude() == 1 ? R.drawable.ic_dianzan_complete : R.drawable.ic_dianzan, 0, 0, 0);
        // The position is read when the tap happens, not at bind time, so it stays correct after
        // rows above are inserted or removed.
        helper.setOnClickListener(R.id.text_dianzan, v -> mListener.onClick(helper.getLayoutPosition(), R.id.text_dianzan));
        helper.setOnClickListener(R.id.text_delete, v -> mListener.onClick(helper.getLayoutPosition(), R.id.text_delete));
        helper.setOnClickListener(R.id.text_pinglun, v -> mListener.onPingLunReply(mReplyId, item.getId()));
    }

    /** Toggles the like of the row locally after the server confirmed it. */
    public void updateLikeState(long replyId) {
        for (int i = 0; i < getData().size(); i++) {
            SubReply reply = getData().get(i);
            if (reply.getId() == replyId) {
                // A row with attitude 1 and 5 likes becomes attitude 0 with 4 likes, and any other
                // attitude becomes 1 and adds one like. Only the first matching row changes, and
                // an unknown id changes nothing.
                boolean liked = reply.getAttitude() == 1;
                reply.setAttitude(liked ? 0 : 1);
                reply.setLikeCount(reply.getLikeCount() + (liked ? -1 : 1));
                notifyItemChanged(i);
                return;
            }
        }
    }
}
