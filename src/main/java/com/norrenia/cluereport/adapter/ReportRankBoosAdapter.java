/*
 * Binds rows of a ranking whose number comes from the row position. Each row shows a name and a
 * reply rate, used both as a percentage label and as the progress bar value.
 */
package com.norrenia.cluereport.adapter;

import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrenia.cluereport.R;
import com.norrenia.cluereport.model.ReportRankBossBean;

import java.util.List;

public class ReportRankBoosAdapter extends  BaseQuickAdapter<ReportRankBossBean, BaseViewHolder> {
    public ReportRankBoosAdapter(List<ReportRankBossBean> data) {
        super(R.layout.item_rank_boos, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ReportRankBossBean item) {
       // The adapter position plus one gives the rank, so the first row shows 1.
       baseViewHolder.setText(R.id.report_tv_rank_boos_num, String.valueOf(baseViewHolder.getAdapterPosition()+1))
               .setText(R.id.report_tv_rank_boos_name,item.getAppealTargetName())
               .setText(R.id.report_tv_rank_boos_score,"服务指数："+item.getReplyRate().intValue()+"%");
        ProgressBar progressBar = baseViewHolder.getView(R.id.report_progress_rank_boos_ccore);
        progressBar.setProgress(item.getReplyRate().intValue());
    }

}
