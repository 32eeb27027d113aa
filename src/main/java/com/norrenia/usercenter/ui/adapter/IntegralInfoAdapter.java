/*
 * Binds each points or coin record to a list row, showing its description, a formatted trade time
 * and a signed amount. The amount's sign and color depend on the record's type. The unit suffix is
 * picked once per adapter instance from a build-level check.
 */
package com.norrenia.usercenter.ui.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrenia.core.global_config.app_config.BuildApkCheckManager;
import com.norrenia.modulecommon.util.CommonExtensionMethods;
import com.norrenia.usercenter.R;
import com.norrenia.usercenter.entity.IntegralInfoListBean;

import java.util.List;

public class IntegralInfoAdapter extends BaseQuickAdapter<IntegralInfoListBean.DataBean, BaseViewHolder> {

    /**
     * Evaluated once when the adapter is created: "分" when checkIntegralOrCoin is true, otherwise
     * "金币". Every row of this adapter then uses that suffix.
     */
    String coinHint = BuildApkCheckManager.checkIntegralOrCoin() ? "分" : "金币";
    public IntegralInfoAdapter(List<IntegralInfoListBean.DataBean> data) {
        super(R.layout.item_integral_info, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, IntegralInfoListBean.DataBean item) {
        holder.setText(R.id.item_integral_info_title, item.getInformation());
        holder.setText(R.id.item_integral_info_time, CommonExtensionMethods.getTimeFormatTwo(item.getTrade_time()));
        TextView mIntegralNumView = holder.getView(R.id.item_integral_info_num);
        // Types 1 and 3 show a red "+" amount, and types 2 and 4 show a grey "-" amount. For
        // example, type 2 with 50 coins gives "-50" followed by the suffix. Any other type value
        // sets neither the text nor the color of this view.
        if (item.getType() == 1 || item.getType() == 3) {
            mIntegralNumView.setText("+" + item.getCoins()+ coinHint);
            mIntegralNumView.setTextColor(Color.parseColor("#EA1D29"));
        } else if (item.getType() == 2 || item.getType() == 4){
            mIntegralNumView.setText("-" + item.getCoins()+ coinHint);
            mIntegralNumView.setTextColor(Color.parseColor("#999999"));
        }
    }
}
