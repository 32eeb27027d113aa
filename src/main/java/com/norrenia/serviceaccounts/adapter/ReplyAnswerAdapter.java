/*
 * Drives a reply-thread list. When a root reply is set through setReply, it takes adapter position
 * 0 as a header, and every sub-reply from the inherited list moves down by one row. getItem,
 * getItemCount and updateLikeState therefore convert between adapter positions and list indexes.
 * onCovert fills the shared AnswerDetailItemHolder for either the header or a sub-reply, and adds
 * a coloured "//@name:text" quote when a sub-reply references another reply. A like toggle or a
 * newly published reply changes the stored SubReply objects and then refreshes the rows affected,
 * without a reload.
 */
package com.norrenia.serviceaccounts.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import com.norrenia.serviceaccounts.net.response.UserInfo;
import com.norrenia.serviceaccounts.utils.PreferenceUtils;
import com.norrenia.serviceaccounts.utils.Utils;
import com.norrenia.serviceaccounts.view.recycler.recyclerholder.AnswerDetailItemHolder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ReplyAnswerAdapter extends BaseRecyclerAdapter<SubReply>{

    /**
     * Compared with the id of a sub-reply's last referenced reply; on a match the quote is left
     * out. Stays -1 until setTopicId is called.
     */
    private long mTopicId = -1;

    private OnOperationListener mOperationListener;

    /**
     * Root reply drawn as the header row. While it is null, adapter positions map one-to-one onto
     * list indexes.
     */
    private  ReplyResponse.Reply mReply;
    private long mAuthorId;//当前话题作者id

    @Inject
    public ReplyAnswerAdapter(){}

    @NonNull
    @Override
    public BaseRecyclerViewHolder onCreateDefaultViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The listener is handed over when the holder is built, so setOnOperationListener must run
        // before holders are created; holders that already exist keep the value they were given.
        AnswerDetailItemHolder holder = new AnswerDetailItemHolder(parent,viewType);
        holder.setOperationListener(mOperationListener);
        return holder;
    }

    @Override
    public SubReply getItem(int position) {
        // With a header, adapter position p reads list index p-1, so position 3 reads index 2.
        // onCovert handles position 0 itself before calling this, so index -1 is not requested
        // from there.
        if(mReply!=null)
            return super.getItem(position-1);
        else
            return super.getItem(position);
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // One extra row for the header: 4 sub-replies give 5 rows.
        if(mReply!=null)
            count+=1;
        return count;
    }

    @Override
    public void onCovert(@NonNull BaseRecyclerViewHolder holder, int position) {

        Context context = holder.getConvertView().getContext();
        AnswerDetailItemHolder detailItemHolder = (AnswerDetailItemHolder) holder;
        detailItemHolder.bindPosition(position);
        // The nested reply preview is never used in this thread view. It is reset on every bind
        // because holders are recycled.
        detailItemHolder.mReplyLayout.setVisibility(View.GONE);
        String headUrl = null;
        long reply_time = 0;
        List<Long> attacheList;
        if(mReply!=null&&position==0) {
            //主评论回复
            headUrl=mReply.getAuthorIconUrl();
            reply_time = mReply.getPublishTime();
            detailItemHolder.mUserName.setText(mReply.getAuthorNickName());
            detailItemHolder.setAuthorIdentifyTagName(mReply.getAuthorIdentifyTagName());
            // The header text is a string resource filled with the nickname and content, then
            // parsed as HTML.
            detailItemHolder.mSummaryContent.setText(Html.fromHtml(context.getString(R.string.label_user_reply,
                    mReply.getAuthorNickName(),mReply.getContent())));
            // The header has no comment or like actions, so the bottom bar is hidden for it.
            detailItemHolder.mBottomLayout.setVisibility(View.GONE);
            attacheList = mReply.getAttachments();
        }else{
            final SubReply reply = getItem(position);
            headUrl=reply.getAuthorIconUrl();
            reply_time = reply.getPublishTime();
            long pinglunCount = reply.getSubReplyCount();
            long dianzanCount = reply.getLikeCount();
            detailItemHolder.mUserName.setText(reply.getAuthorNickName());
            updateUserOperation(context,detailItemHolder,pinglunCount,dianzanCount,reply.getAttitude());
            detailItemHolder.setAuthorIdentifyTagName(reply.getAuthorIdentifyTagName());

            detailItemHolder.mBottomLayout.setVisibility(View.VISIBLE);
            attacheList = reply.getAttachments();
            List<SubReply.RefSubReply> refSubReplies = reply.getRefSubReplies();
            if(refSubReplies!=null&&!refSubReplies.isEmpty()){
                // Quotes the last referenced reply: with three refs index 2 is used, and with one
                // ref index 0.
                int replyAt = refSubReplies.size() > 1 ? refSubReplies.size()-1:0;
                SubReply.RefSubReply refSubReply = refSubReplies.get(replyAt);
                // A reference whose id equals the topic id is shown as plain content, with no
                // quote.
                if(refSubReply.getId() == mTopicId){
                    detailItemHolder.mSummaryContent.setText(reply.getContent());
                }else{
                    String contentText = reply.getContent();
                    String atContent = "@"+refSubReply.getAuthorNickName();
                    // Builds "content//@nick:quoted text" as a single string so part of it can be
                    // coloured.
                    SpannableString spannableString = new SpannableString(contentText+"//"+atContent+":"+refSubReply.getContent());
                    if(!TextUtils.isEmpty(contentText)&&!TextUtils.isEmpty(contentText)) {
                        // Colours only "@nick", which starts after the content and the two
                        // slashes. For content "ok" and nick "amy", the text is "ok//@amy:…" and
                        // the span covers indices 4 to 8.
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7888a9")), contentText.length() + 2, contentText.length() + atContent.length()+2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    detailItemHolder.mSummaryContent.setText(spannableString);
                }
            }else{
                detailItemHolder.mSummaryContent.setText(reply.getContent());
            }
        }
        //binding data
        ImageManager.getImageLoader().loadImage(detailItemHolder.mIcon,headUrl);
        // Publish times are kept in seconds; multiplying by 1000 gives the milliseconds passed to
        // the formatter.
        detailItemHolder.mReplyTime.setText(context.getString(R.string.label_reply_time, Util.getTimeFormatText("",reply_time*1000)));
        // Lays attachments out in a grid. A tap opens the full-screen media viewer at the tapped
        // index with every media URL of this item.
        AttachmentViewManager.attacheToGridLayout(context, detailItemHolder.mImageContainer, attacheList, new AttachmentViewManager.onItemClickListener<AttachmentsResponse>() {
            @Override
            public void onItemClick(int position, AttachmentsResponse attachment, List<String> mediaUrls) {
                Utils.openFullMediaActivity(mContext,attachment,position,mediaUrls);
            }
        });
    }

    /**
     * Linear scan of the inherited list; returns the first sub-reply with that id, or null.
     */
    private SubReply findReplyById(long replyId){
        for(SubReply reply:list){
            if(reply.getId()==replyId)
                return reply;
        }
        return null;
    }

    /**
     * Returns a list index, not an adapter position, or -1 when the id is absent. Callers must add
     * 1 while a header exists, as updateLikeState does.
     */
    public int findPositionById(long id) {
        for(int i=0;i<list.size();i++) {
            if (id == list.get(i).getId())
                return i;
        }
        return -1;
    }

    public void updateLikeState(long replyId, int likeState) {
        int position = findPositionById(replyId);
        if(position<0)
            return;
        SubReply reply = list.get(position);
        int oldAttitude = reply.getAttitude();
        long like = reply.getLikeCount();
        // Toggles the like. Attitude 1 with 5 likes becomes 0 with 4; any other attitude becomes 1
        // and the count rises by one.
        if(oldAttitude==1){//上个状态是1说明要从点赞状态变成取消点赞
            reply.setAttitude(0);
            reply.setLikeCount(like-1);
        }else{
            reply.setAttitude(1);
            reply.setLikeCount(like+1);
        }
        // Converts the list index into an adapter position to allow for the header row.
        if(mReply!=null)
            position+=1;
        refreshNotifyItemChanged(position);
    }

    /**
     * Puts the current user's newly published reply at the top using the server-assigned replyId.
     * Nothing is added when no user info is stored locally.
     */
    public void updateReply(PublishReply publishReply,long replyId) {
        UserInfo userInfo = PreferenceUtils.getUserInfo(mContext);
        if(userInfo!=null) {
            SubReply reply = new SubReply();
            reply.setContent(publishReply.getContent());
            reply.setAuthorIconUrl(userInfo.getIconUrl());
            reply.setId(replyId);
            reply.setAuthorName(userInfo.getUserName());
            reply.setAuthorId(userInfo.getId());
            reply.setAuthorNickName(userInfo.getNickName());
            // Stored in seconds, like server timestamps, because onCovert multiplies by 1000.
            reply.setPublishTime(System.currentTimeMillis()/1000);
            List<SubReply.RefSubReply> replies = new ArrayList<>();
            // A reply aimed at the root reply, or made while no root is set, gets no quote. A
            // reply to a sub-reply that is in the list copies it as the single reference, so
            // onCovert draws the "//@name:" quote.
            if (mReply!=null&&publishReply.getReplyId() != mReply.getId()) {
                SubReply orignReply = findReplyById(publishReply.getReplyId());
                if (orignReply != null) {
                    SubReply.RefSubReply refSubReply = new SubReply.RefSubReply();
                    refSubReply.setAuthorNickName(orignReply.getAuthorNickName());
                    refSubReply.setAuthorName(orignReply.getAuthorName());
                    refSubReply.setAuthorId(orignReply.getAuthorId());
                    refSubReply.setPublishTime(orignReply.getPublishTime());
                    refSubReply.setContent(orignReply.getContent());
                    refSubReply.setId(orignReply.getId());
                    replies.add(refSubReply);
                }
            }
            reply.setRefSubReplies(replies);
            // Index 0 is adapter position 1 when a header exists, so the new reply appears
            // directly under the root. A full refresh follows because all later positions shift.
            list.add(0, reply);
            notifyDataSetChanged();
        }
    }

    private void updateUserOperation(Context context,AnswerDetailItemHolder holder, long pinglunCount, long dianzanCount, int likeState) {
        // Shows the formatted comment count, or the placeholder label when the count is zero.
        holder.mPinglun.setText(pinglunCount>0?Utils.formatReplayCount(pinglunCount):context.getString(R.string.label_pinglun));

        // Attitude 1 means liked and gets the filled icon; any other value gets the outline icon.
        if(likeState==1) {
            holder.mDianzan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dianzan_complete, 0, 0, 0);
        }else{
            holder.mDianzan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dianzan,0 ,0 , 0);
        }
        holder.mDianzan.setText(Utils.formatReplayCount(dianzanCount));
    }

    public void setReply(@NonNull ReplyResponse.Reply reply) {
        this.mReply = reply;
        // Adding or replacing the header shifts every row, so the whole list is redrawn.
        this.mAuthorId=mReply.getAuthorId();
        notifyDataSetChanged();
    }

    public void setTopicId(long topicId) {
        this.mTopicId=topicId;
    }

    public void setOnOperationListener(OnOperationListener listener) {
        this.mOperationListener=listener;
    }
}
