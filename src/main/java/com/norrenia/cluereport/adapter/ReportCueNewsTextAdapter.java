/*
 * Binds text-only clue rows with author, read count, time, title and an adoption status label. The
 * same label is kept in three TextViews at different places in the layout. After the title view
 * reports a measure through its callback, exactly one of them is shown, chosen by how the title's
 * lines fall, or none when the clue is not adopted.
 */
package com.norrenia.cluereport.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrenia.cluereport.R;
import com.norrenia.cluereport.model.ReportCueDetailBean;
import com.norrenia.cluereport.util.DateUtils;
import com.norrenia.cluereport.view.ChatContentView;
import com.norrenia.core.utils.Util;

import java.util.List;

public class ReportCueNewsTextAdapter extends BaseQuickAdapter<ReportCueDetailBean,BaseViewHolder> {


    public ReportCueNewsTextAdapter(List<ReportCueDetailBean> data) {
        super(R.layout.cule_item_clue_text, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ReportCueDetailBean item) {
        ChatContentView cue_item_text_content = baseViewHolder.getView(R.id.cue_item_text_content);
        final TextView tv_statu1 = baseViewHolder.getView(R.id.tv_statu1);
        final TextView tv_statu2 = baseViewHolder.getView(R.id.tv_statu2);
        final TextView tv_statu3 = baseViewHolder.getView(R.id.tv_statu3);
        baseViewHolder.setText(R.id.cue_item_text_name,item.getAuthorNickname());
        baseViewHolder.setText(R.id.cue_item_iv_text_read,item.getViewCount()+"阅读");
        baseViewHolder.setText(R.id.cue_item_tv_text_time, DateUtils.getFileLastModifyTime(item.getCreationTime()));
        // All three labels get the same text, colour and background here, so whichever one the
        // callback later makes visible looks identical. The quoted flag picks the adopted or
        // not-adopted set.
        if (item.isQuoted()){
            tv_statu1.setText("已采用");
            tv_statu2.setText("已采用");
            tv_statu3.setText("已采用");
            tv_statu1.setTextColor(mContext.getResources().getColor(R.color.col_36c));
            tv_statu2.setTextColor(mContext.getResources().getColor(R.color.col_36c));
            tv_statu3.setTextColor(mContext.getResources().getColor(R.color.col_36c));
            tv_statu1.setBackground(mContext.getResources().getDrawable(R.drawable.shape_cue_text_state2));
            tv_statu2.setBackground(mContext.getResources().getDrawable(R.drawable.shape_cue_text_state2));
            tv_statu3.setBackground(mContext.getResources().getDrawable(R.drawable.shape_cue_text_state2));
        }else {
            tv_statu1.setText("未采用");
            tv_statu2.setText("未采用");
            tv_statu3.setText("未采用");
            tv_statu1.setTextColor(mContext.getResources().getColor(R.color.col_044));
            tv_statu2.setTextColor(mContext.getResources().getColor(R.color.col_044));
            tv_statu3.setTextColor(mContext.getResources().getColor(R.color.col_044));
            tv_statu1.setBackground(mContext.getResources().getDrawable(R.drawable.shape_cue_text_state));
            tv_statu2.setBackground(mContext.getResources().getDrawable(R.drawable.shape_cue_text_state));
            tv_statu3.setBackground(mContext.getResources().getDrawable(R.drawable.shape_cue_text_state));
        }
        cue_item_text_content.setText(item.getTitle());
        // The title's layout and line count are read only inside this callback, after setText,
        // rather than directly in convert.
        cue_item_text_content.setMeasureCallBack(new ChatContentView.MeasureCallBack() {
            @Override
            public void measure() {
                // This compares against the text set above, which stands in for the quoted flag,
                // so a not-adopted clue hides all three labels.
                if(TextUtils.equals(tv_statu1.getText(),"未采用")){
                    tv_statu1.setVisibility(View.GONE);
                    tv_statu2.setVisibility(View.GONE);
                    tv_statu3.setVisibility(View.GONE);
                }else {
                    float lineWidth = cue_item_text_content.getLayout().getLineWidth(cue_item_text_content.getLineCount() - 1);
                    // The threshold is the screen width minus Util.dp2px of 30 and of 52. For
                    // example, a 1080 px screen at density 3 gives 1080 - 90 - 156 = 834. A
                    // single-line title 500 px wide then shows the first label.
                    if (cue_item_text_content.getLineCount() <= 1 && lineWidth < (Util.getScreenWidth(mContext) - Util.dp2px(mContext, 30) - Util.dp2px(mContext, 52))) {
                        tv_statu1.setVisibility(View.VISIBLE);
                        tv_statu2.setVisibility(View.GONE);
                        tv_statu3.setVisibility(View.GONE);
                    } else if (lineWidth < (Util.getScreenWidth(mContext) - Util.dp2px(mContext, 30) - Util.dp2px(mContext, 52))) {
                        tv_statu2.setVisibility(View.VISIBLE);
                        tv_statu1.setVisibility(View.GONE);
                        tv_statu3.setVisibility(View.GONE);
                    } else {
                        tv_statu3.setVisibility(View.VISIBLE);
                        tv_statu2.setVisibility(View.GONE);
                        tv_statu1.setVisibility(View.GONE);
                    }
                }
            }
        });
    }
}
