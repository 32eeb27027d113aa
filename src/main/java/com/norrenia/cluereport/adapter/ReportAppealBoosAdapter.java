/*
 * Binds each ReportAppealTargetBean to an item_appeal_boos row with its name, description, reply
 * total and upload total. It registers the row's ask button as a child click, so the owning list's
 * child-click listener decides what a tap does.
 */
package com.norrenia.cluereport.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrenia.cluereport.R;
import com.norrenia.cluereport.model.ReportAppealTargetBean;

import java.util.List;

public class ReportAppealBoosAdapter extends BaseQuickAdapter<ReportAppealTargetBean, BaseViewHolder> {

    public ReportAppealBoosAdapter(List<ReportAppealTargetBean> dataList) {
        super(R.layout.item_appeal_boos, dataList);


    }

    @Override
    protected void convert(BaseViewHolder helper, ReportAppealTargetBean bean) {
        helper.setText(R.id.tv_appeal_boos_name, bean.getName())
                .setText(R.id.tv_appeal_boos_dec, bean.getDescription())
                .setText(R.id.tv_appeal_repair_num, "回复量：" + bean.getReplyTotal())
                .setText(R.id.tv_appeal_up_num, "上传量：" + bean.getAppealTotal());
        helper.addOnClickListener(R.id.tv_appeal_ask);

    }
}
