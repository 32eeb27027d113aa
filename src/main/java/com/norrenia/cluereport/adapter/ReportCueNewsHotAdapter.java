/*
 * Binds each ReportCueDetailBean into a ranked hot-clue row showing its position number, title,
 * attention count and grade tag. The row at position 0 gets its own rank color.
 */
package com.norrenia.cluereport.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrenia.cluereport.R;
import com.norrenia.cluereport.model.ReportCueDetailBean;

import java.util.List;

public class ReportCueNewsHotAdapter extends BaseQuickAdapter<ReportCueDetailBean, BaseViewHolder> {

    public ReportCueNewsHotAdapter(List<ReportCueDetailBean> dataList) {
        super(R.layout.item_cue_news_hot, dataList);

    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, ReportCueDetailBean item) {
        // The rank is the layout position plus one, so the top row reads "NO.1", and a count of 8
        // shows "8人正在关注".
        helper.setText(R.id.cue_item_tv_no, "NO." + (helper.getLayoutPosition() + 1))
                .setText(R.id.cue_item_tv_title, item.getTitle())
                .setText(R.id.cue_item_tv_focus, item.getAttentionCount() + "人正在关注");
        // Both branches set a color, so a recycled row that was once first does not keep the
        // highlight.
        if (helper.getLayoutPosition() == 0) {
            helper.setTextColor(R.id.cue_item_tv_no, mContext.getResources().getColor(R.color.col_ea5));
        } else {
            helper.setTextColor(R.id.cue_item_tv_no, mContext.getResources().getColor(R.color.col_044));
        }
        String gradeName = item.getClueGradeName();
        // The grade tag is written only when a grade name exists; otherwise it is cleared, so a
        // recycled row does not keep the previous item's tag.
        if (!TextUtils.isEmpty(gradeName)) {
            helper.setText(R.id.cue_item_tv_maker, "#" + gradeName + "#");
        } else {
            helper.setText(R.id.cue_item_tv_maker, "");
        }
    }
}
