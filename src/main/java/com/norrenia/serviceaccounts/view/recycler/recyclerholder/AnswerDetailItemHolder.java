/*
 * Recycler holder for one reply row. The constructor inflates item_answer_detail and looks up its
 * views. One click handler sends the bound position and the clicked view's id to an
 * OnOperationListener, covering the whole row, the like, the comment and the delete views.
 * bindPosition must be called on each bind, so that the reported position matches the row on
 * screen.
 */
package com.norrenia.serviceaccounts.view.recycler.recyclerholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrenia.core.common.adapter.BaseRecyclerViewHolder;
import com.norrenia.serviceaccounts.R;
import com.norrenia.serviceaccounts.adapter.OnOperationListener;
import com.norrenia.serviceaccounts.view.ReplyItemGroup;

/**
 * Row of a reply: avatar, name, content, time, counts, sub-reply previews and attachments. Clicks
 * on the row, the like, the comment and the delete view go to the listener with the view's id.
 */
public class AnswerDetailItemHolder extends BaseRecyclerViewHolder {
    public ImageView mIcon;
    public TextView mUserName;
    public TextView mUserCity;
    public TextView mSummaryContent;
    public TextView mReplyTime;
    public TextView mPinglun;
    public TextView mDianzan;
    public TextView mDelete;
    public View mReplyLayout;
    public ReplyItemGroup mReplyContainer;
    public TextView mMoreReply;
    public ViewGroup mImageContainer;
    public View mBottomLayout;
    /**
     * Hidden whenever the name is empty.
     */
    private final TextView mIdentifyTag;
    /**
     * May be null; clicks are then ignored.
     */
    private OnOperationListener mListener;
    /**
     * Holders are reused, so this keeps the last bound position until bindPosition updates it.
     */
    private int mPosition;

    public AnswerDetailItemHolder(ViewGroup parent, int viewType) {
        // viewType is passed on to the base holder.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer_detail, parent, false), viewType);
        View view = getConvertView();
        mIcon = view.findViewById(R.id.image_icon);
        mUserName = view.findViewById(R.id.text_user_name);
        mUserCity = view.findViewById(R.id.text_user_city);
        mSummaryContent = view.findViewById(R.id.text_summary_content);
        mReplyTime = view.findViewById(R.id.text_reply_time);
        mPinglun = view.findViewById(R.id.text_pinglun);
        mDianzan = view.findViewById(R.id.text_dianzan);
        mDelete = view.findViewById(R.id.text_delete);
        mReplyLayout = view.findViewById(R.id.layout_reply);
        mReplyContainer = view.findViewById(R.id.reply_item_group);
        mMoreReply = view.findViewById(R.id.text_more_reply);
        mImageContainer = view.findViewById(R.id.grid_images);
        mBottomLayout = view.findViewById(R.id.layout_bottom);
        mIdentifyTag = view.findViewById(R.id.text_identify_tag);
        // One listener serves all four views; the receiver tells them apart by v.getId(): the
        // root's id, text_dianzan, text_pinglun or text_delete.
        View.OnClickListener click = v -> {
            if (mListener != null) mListener.onClick(mPosition, v.getId());
        };
        view.setOnClickListener(click);
        mDianzan.setOnClickListener(click);
        mPinglun.setOnClickListener(click);
        mDelete.setOnClickListener(click);
    }

    /**
     * Can be set before or after binding, because the click handler reads the field only when a
     * click happens.
     */
    public void setOperationListener(OnOperationListener listener) {
        mListener = listener;
    }

    public void bindPosition(int position) {
        mPosition = position;
    }

    public void setAuthorIdentifyTagName(String name) {
        mIdentifyTag.setText(name);
        // Null or "" hides the tag with GONE, so it takes no space.
        mIdentifyTag.setVisibility(TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
    }
}
