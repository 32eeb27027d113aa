/*
 * Renders a comment row with avatar, name, like count, text, relative time and a link to its
 * sub-comments. The same layout serves top-level comments and sub-comments, and isSubComment only
 * decides whether the reply button shows. Like, reply, delete and the sub-comment area are
 * registered as child clicks, so the owning screen handles those actions through its child-click
 * listener.
 */
package com.norrenia.cluereport.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrenia.cluereport.R;
import com.norrenia.cluereport.model.ReportCueRootCommentsBean;
import com.norrenia.cluereport.util.DateUtils;
import com.norrenia.core.utils.Util;

import java.util.List;

public class ReportCueDetailsCommenAdapter extends BaseQuickAdapter<ReportCueRootCommentsBean.DataBean, BaseViewHolder> {

    /**
     * Set only by the two-argument constructor. When true, the reply button is hidden on every
     * row.
     */
    private boolean isSubComment = false;

    public ReportCueDetailsCommenAdapter(List<ReportCueRootCommentsBean.DataBean> dataList) {
        super(R.layout.cue_item_comment, dataList);

    }

    public ReportCueDetailsCommenAdapter(List<ReportCueRootCommentsBean.DataBean> dataList, boolean isSubComment) {
        super(R.layout.cue_item_comment, dataList);
        this.isSubComment = isSubComment;

    }

    @Override
    protected void convert(BaseViewHolder helper, ReportCueRootCommentsBean.DataBean item) {
        helper.setGone(R.id.cue_tv_comment_reply, !isSubComment);
        Util.LoadThumebImage(helper.getView(R.id.cue_iv_comment_head), item.getAuthorAvatarUrl(), null);

        helper.setText(R.id.cue_tv_comment_name, item.getAuthorNickname())
                .setText(R.id.cue_tv_comment_price_num, String.valueOf(item.getLikeCount()))
                .setText(R.id.cue_tv_comment_content, item.getText())
                .addOnClickListener(R.id.cue_tv_comment_price_num)
                .addOnClickListener(R.id.cue_tv_comment_reply)
                .addOnClickListener(R.id.cue_tv_comment_delete)
                .addOnClickListener(R.id.cue_ll_comment_sub);
        TextView priseNum = helper.getView(R.id.cue_tv_comment_price_num);
        // Attitude state 1 shows the marked like icon, and any other value shows the plain button.
        // setBounds is required because setCompoundDrawables draws a drawable with the bounds it
        // already has.
        if (item.getAttitudeState() == 1) {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.community_prise_mark);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            priseNum.setCompoundDrawables(null, null, drawable,
                    null);
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.community_prise_btn);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            priseNum.setCompoundDrawables(null, null, drawable,
                    null);
        }


        // creationTime is in seconds and is converted to milliseconds. 3540000 ms is 59 minutes,
        // so a comment 30 minutes old reads "30分钟前". Anything 59 minutes or older gets a formatted
        // date instead.
        boolean isWithinHour = (System.currentTimeMillis() - item.getCreationTime() * 1000L) < 3540000;
        if (isWithinHour) {
            long pastMinutes = DateUtils.calculateDifferentMinute(item.getCreationTime() * 1000L, System.currentTimeMillis());
            if (pastMinutes < 1) {
                // A comment under a minute old reads "1分钟前" instead of "0分钟前".
                pastMinutes = 1;
            }
            helper.setText(R.id.cue_tv_comment_time, String.valueOf(pastMinutes) + "分钟前");
        } else {
            helper.setText(R.id.cue_tv_comment_time, DateUtils.getFileLastModifyTime(item.getCreationTime() * 1000L));
        }

        if (item.getSubCommentCount() > 0) {
            helper.setGone(R.id.cue_ll_comment_sub, true);
            // For example, a sub-comment count of 5 shows "查看全部5条回复"; a count of 0 or less hides
            // the whole area.
            helper.setText(R.id.cue_tv_comment_sub_num, "查看全部" + item.getSubCommentCount() + "条回复");
        } else {
            helper.setGone(R.id.cue_ll_comment_sub, false);
        }
    }
}
