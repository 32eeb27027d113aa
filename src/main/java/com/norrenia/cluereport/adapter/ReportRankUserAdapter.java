/*
 * Binds user ranking rows showing name, grade, total reported clues and a round avatar, numbering
 * the rows from 4 onward.
 */
package com.norrenia.cluereport.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrenia.cluereport.R;
import com.norrenia.cluereport.model.ReportRankUserBean;
import com.norrenia.core.widget.CircleImageView;

import java.util.List;

public class ReportRankUserAdapter extends BaseQuickAdapter<ReportRankUserBean, BaseViewHolder> {
    public ReportRankUserAdapter(List<ReportRankUserBean> data) {
        super(R.layout.item_rank_user, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ReportRankUserBean item) {
         // The number is the adapter position plus 4, so the first row here shows 4 and the second
         // shows 5.
         baseViewHolder.setText(R.id.left_num, String.valueOf(baseViewHolder.getAdapterPosition()+4))
                 .setText(R.id.report_tv_rank_user_name,item.getNickname())
                 .setText(R.id.report_tv_rank_user_maker,item.getUserGradeName())
                 .setText(R.id.report_tv_rank_user_num,"累计上报："+item.getClueTotal());
        CircleImageView ivHead = baseViewHolder.getView(R.id.report_iv_rank_user_head);

        // The avatar is center-cropped into the round view, with the default image shown both
        // while loading and when loading fails.
        Glide.with(mContext).load(item.getUserAvatarUrl()).centerCrop().placeholder(R.drawable.glide_default_image).error(R.drawable.glide_default_image).into(ivHead);
    }
}
