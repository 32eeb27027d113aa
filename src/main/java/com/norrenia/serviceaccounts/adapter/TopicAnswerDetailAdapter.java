/*
 * Lists the root replies to a topic. Each row shows author, HTML content, time, comment and like
 * counts, attachments, and a preview of at most two sub-replies, plus a "show total" label when
 * the total is above two. No header row exists here, so positions from findPositionById are used
 * directly with getItem and the inherited list. Like toggles, published replies and newly loaded
 * sub-reply pages update the stored Reply objects in place and redraw only that row. The one
 * exception is a new root reply, which redraws the whole list.
 */
package com.norrenia.serviceaccounts.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.norrenia.core.utils.Util;
import com.norrenia.core.common.adapter.BaseRecyclerViewHolder;
import com.norrenia.core.common_components.img.ImageManager;
import com.norrenia.serviceaccounts.R;
import com.norrenia.serviceaccounts.manager.AttachmentViewManager;
import com.norrenia.serviceaccounts.net.request.PublishReply;
import com.norrenia.serviceaccounts.net.response.AttachmentsResponse;
import com.norrenia.serviceaccounts.net.response.ReplyResponse;
import com.norrenia.serviceaccounts.net.response.SubReply;
import com.norrenia.serviceaccounts.net.response.SubReplyResponse;
import com.norrenia.serviceaccounts.net.response.UserInfo;
import com.norrenia.serviceaccounts.utils.PreferenceUtils;
import com.norrenia.serviceaccounts.utils.Utils;
import com.norrenia.serviceaccounts.view.ReplyItemGroup;
import com.norrenia.serviceaccounts.view.recycler.recyclerholder.AnswerDetailItemHolder;

import java.util.List;

import javax.inject.Inject;

public class TopicAnswerDetailAdapter extends BaseRecyclerAdapter<ReplyResponse.Reply> {

    private OnOperationListener mOperationListener;
    @Inject
    public TopicAnswerDetailAdapter(){}

    @NonNull
    @Override
    public BaseRecyclerViewHolder onCreateDefaultViewHolder(@NonNull ViewGroup parent, int viewType) {
        AnswerDetailItemHolder holder = new AnswerDetailItemHolder(parent,viewType);
        // The listener is captured when the holder is built, so setOnOperationListener must be
        // called before the list creates its holders.
        holder.setOperationListener(mOperationListener);
        return holder;
    }

    @Override
    public void onCovert(@NonNull BaseRecyclerViewHolder holder, int position) {
        AnswerDetailItemHolder detailItemHolder = (AnswerDetailItemHolder) holder;
        ReplyResponse.Reply reply = getItem(position);
        detailItemHolder.bindPosition(position);
        setData(detailItemHolder,reply);
    }

    public void setOnOperationListener(OnOperationListener listener) {
        this.mOperationListener=listener;
    }


    /**
     * Flips the like state in place. Attitude 1 with 5 likes becomes 0 with 4; any other attitude
     * becomes 1 and the count rises by one.
     */
    public void updateLikeState(long replyId) {
        int position = findPositionById(replyId);
        if(position<0)
            return;
        ReplyResponse.Reply reply = getItem(position);
        int oldAttitude = reply.getAttitude();
        long like = reply.getDianzanCount();
        if(oldAttitude==1){//上个状态是1说明要从点赞状态变成取消点赞
            reply.setAttitude(0);
            reply.setDianzanCount(like-1);
        }else{
            reply.setAttitude(1);
            reply.setDianzanCount(like+1);
        }
        refreshNotifyItemChanged(position);
    }

    /**
     * Walks the rows through getItemCount and getItem and returns the first index whose id
     * matches, or -1.
     */
    public int findPositionById(long id) {
        for(int i=0;i<getItemCount();i++){
            ReplyResponse.Reply item = getItem(i);
            if(id==item.getId()){
                return i;
            }
        }
        return -1;
    }

    public void updateReply(PublishReply reply, long id) {
        UserInfo userInfo = PreferenceUtils.getUserInfo(mContext);
        // A replyId of -1 marks a reply to the topic itself rather than to an existing root reply.
        if(reply.getReplyId()==-1){ //是对topic直接发起的回复
            ReplyResponse.Reply newReply = new ReplyResponse.Reply();
            if(userInfo!=null) {
                newReply.setAuthorId(userInfo.getId());
                newReply.setAuthorIconUrl(userInfo.getIconUrl());
                newReply.setAuthorName(userInfo.getUserName());
                newReply.setAuthorNickName(userInfo.getNickName());
                // Seconds, matching the stored timestamps that setData multiplies by 1000.
                newReply.setPublishTime(System.currentTimeMillis()/1000);
                newReply.setContent(reply.getContent());
                // Added as the first row. Every position shifts, hence the full refresh.
                list.add(0,newReply);
                notifyDataSetChanged();
            }
        }else{//给主评论的回复
            int position = findPositionById(reply.getReplyId());
            if(position>=0) {
                ReplyResponse.Reply item = getItem(position);
                // The counter is raised even when no user info is stored, so the comment count
                // reflects the new reply either way.
                item.setSubReplyCount(item.getSubReplyCount()+1);
                if(userInfo!=null) {
                    SubReply subReply = new SubReply();
                    subReply.setAuthorId(userInfo.getId());
                    subReply.setAuthorNickName(userInfo.getNickName());
                    subReply.setAuthorName(userInfo.getUserName());
                    subReply.setId(id);
                    subReply.setContent(reply.getContent());
                    subReply.setAuthorIconUrl(userInfo.getIconUrl());
                    // Gives the root reply's preview data the new sub-reply, with the
                    // server-assigned id.
                    item.addSubReply(subReply);
                }
                // Only this root reply's row is redrawn.
                refreshNotifyItemChanged(position);
            }

        }
    }

    /**
     * Binds one root reply into a holder, setting or resetting every view, because holders are
     * reused across rows.
     */
    public void setData(AnswerDetailItemHolder holder,ReplyResponse.Reply reply){
        Context context = holder.getConvertView().getContext();
        ImageManager.getImageLoader().loadImage(holder.mIcon,reply.getAuthorIconUrl());
        holder.mUserName.setText(reply.getAuthorNickName());
        // Cleared on each bind so a recycled holder shows no leftover city text.
        holder.mUserCity.setText("");
        holder.mSummaryContent.setText(Html.fromHtml(reply.getContent()));
        holder.mReplyTime.setText(context.getString(R.string.label_reply_time, Util.getTimeFormatText("",reply.getPublishTime()*1000)));
        holder.setAuthorIdentifyTagName(reply.getAuthorIdentifyTagName());
        long pinglunCount = reply.getSubReplyCount();
        // A zero count shows the placeholder label instead of a number.
        holder.mPinglun.setText(pinglunCount>0?Utils.formatReplayCount(pinglunCount):context.getString(R.string.label_pinglun));

        if(reply.getAttitude()==1) {
            holder.mDianzan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dianzan_complete, 0, 0, 0);
        }else{
            holder.mDianzan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dianzan,0 ,0 , 0);
        }
        holder.mDianzan.setText(Utils.formatReplayCount(reply.getDianzanCount()));
        final List<SubReply> subReplies = reply.getSubReplies();
        // With no loaded sub-replies, the preview block is hidden.
        if(subReplies==null||subReplies.isEmpty()){
            holder.mReplyLayout.setVisibility(View.GONE);
        }else{
            holder.mReplyLayout.setVisibility(View.VISIBLE);
            // ReplyItemGroup calls bindView for each child index it shows; the final subReplies
            // list is captured so each index reads the right entry.
            holder.mReplyContainer.setChildCreator(new ReplyItemGroup.ChildCreator() {
                @Override
                public void bindView(ReplyItemGroup.ReplyItem itemView, final int position) {
                    SubReply subReply = subReplies.get(position);
                    ImageManager.getImageLoader().loadImage(itemView.mIcon,subReply.getAuthorIconUrl());
                    itemView.mName.setText(subReply.getAuthorNickName());
                    if(!TextUtils.isEmpty(subReply.getContent())) {
                        itemView.mContent.setText(Html.fromHtml(subReply.getContent()));
                    }

                }
            });
            // For example, a total of 7 shows the label with "7", while a total of 2 hides it.
            if(reply.getSubReplyCount()>2) {
                holder.mMoreReply.setVisibility(View.VISIBLE);
                holder.mMoreReply.setText(context.getString(R.string.label_show_total_reply, String.valueOf( reply.getSubReplyCount())) );
            }else{
                holder.mMoreReply.setVisibility(View.GONE);
            }

            // The preview is capped at two rows: 5 loaded sub-replies show 2, and 1 shows 1.
            int childCount = subReplies.size();
            if(childCount>2)
                childCount=2;
            holder.mReplyContainer.setChildCount(childCount);
        }
        // Tapping an attachment opens the full-screen media viewer at that index with all of this
        // reply's media URLs.
        AttachmentViewManager.attacheToGridLayout(context, holder.mImageContainer, reply.getAttachments(), (position, attachment, mediaUrls) -> Utils.openFullMediaActivity(mContext, attachment, position, mediaUrls));
    }

    /**
     * Replaces the stored sub-replies and total of one root reply with a freshly loaded page. A
     * null adapter list, a null or empty response, or a root reply no longer listed is ignored.
     */
    public void onSubReplyUpdate(SubReplyResponse subReplyResponse) {
        if(getData()==null||subReplyResponse==null||subReplyResponse.getData()==null||subReplyResponse.getData().isEmpty())
            return;
        // The root reply is found from the first sub-reply's root id, so the whole page is taken
        // to belong to that one root.
        int position = findPositionById(subReplyResponse.getData().get(0).getRootReplyId());
        if(position<0)
            return;
        // Positions here index getData directly because this adapter has no header offset.
        ReplyResponse.Reply rootReplyItem = getData().get(position);
        rootReplyItem.setSubReplyCount(subReplyResponse.getTotal());
        rootReplyItem.setSubReplies(subReplyResponse.getData());
        refreshNotifyItemChanged(position);
    }


}
