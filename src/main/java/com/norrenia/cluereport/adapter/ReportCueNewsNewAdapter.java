/*
 * Binds clue rows that share a single layout, filling in author, time, grade, type and counters, a
 * rank badge, and either no picture, one picture or a horizontal strip of pictures. Each bean's
 * item type picks the picture branch in convert, and the uiStyle chosen at construction decides
 * whether rows keep their card look or are flattened into a list. Tapping any picture in the strip
 * opens the clue's detail screen.
 */
package com.norrenia.cluereport.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrenia.cluereport.R;
import com.norrenia.cluereport.fragment.ReportClueNewsDetailFragment;
import com.norrenia.cluereport.model.ReportCueDetailBean;
import com.norrenia.cluereport.model.ReportPic;
import com.norrenia.cluereport.util.DateUtils;
import com.norrenia.core.common_components.img.ImageManager;

import java.util.List;

public class ReportCueNewsNewAdapter extends  BaseMultiItemQuickAdapter<ReportCueDetailBean, BaseViewHolder> {

    /**
     * Item type keys. All three are mapped to the same layout in the constructor, so convert tells
     * them apart only by which picture views it shows or hides.
     */
    public static final int CUE_ITEM_TYPE_NO_PIC = 0;
    public static final int CUE_ITEM_TYPE_ONE_PIC = 2;
    public static final int CUE_ITEM_TYPE_MORE_PIC = 4;

    /**圆形 卡片显示样式*/
    public static final int CUE_ITEM_UI_CIRCLE = 1;
    /**矩形 列表样式*/
    public static final int CUE_ITEM_UI_RECTANGLE = 2;
    /**
     * Only the constructor sets this, so every row of one adapter gets the same style. That is why
     * the rectangle changes in convert are never undone for recycled rows.
     */
    private int uiStyle = CUE_ITEM_UI_CIRCLE;
    public ReportCueNewsNewAdapter(List<ReportCueDetailBean> data, int uiStyle) {
        super(data);
        this.uiStyle = uiStyle;
        addItemType(CUE_ITEM_TYPE_NO_PIC, R.layout.cule_item_clue_com);
        addItemType(CUE_ITEM_TYPE_ONE_PIC, R.layout.cule_item_clue_com);
        addItemType(CUE_ITEM_TYPE_MORE_PIC, R.layout.cule_item_clue_com);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportCueDetailBean item) {

        // The rectangle style shows the bottom view and hides the rank number. It then flattens
        // the card by copying the root's current layout params, so the size is kept, and setting
        // zero margins, a white background and no elevation.
        if (uiStyle == CUE_ITEM_UI_RECTANGLE) {
            LinearLayout root = helper.getView(R.id.cue_item_ll_new_root);
            helper.setGone(R.id.cue_item_view_new_btm, true);
            helper.setGone(R.id.cue_item_tv_new_no, false);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(root.getLayoutParams());
            layoutParams.setMargins(0,0,0,0);
            root.setLayoutParams(layoutParams);
            root.setBackgroundColor(Color.parseColor("#ffffff"));
            root.setElevation(0);
        }

        // The rank text is the layout position plus one, so the first row reads NO.1. The focus
        // and comment counters are shown only when their count is at least 1 and are hidden at 0.
        helper.setText(R.id.cue_item_tv_new_name, item.getAuthorNickname())
                .setText(R.id.cue_item_tv_new_no,"NO."+(helper.getLayoutPosition()+1))
                .setText(R.id.cue_item_tv_new_time, DateUtils.getFileLastModifyTime(item.getCreationTime()))
                .setText(R.id.cue_item_tv_new_maker,item.getAuthorGradeName())
                .setText(R.id.cue_item_tv_new_grade,item.getClueGradeName())
                .setText(R.id.cue_item_iv_new_type,"#"+item.getClueTypeName()+"#")
                .setText(R.id.cue_item_iv_new_read,item.getViewCount()+"阅读")
                .setText(R.id.cue_item_iv_new_focus,item.getAttentionCount()+"关注")
                .setText(R.id.cue_item_iv_new_comment,item.getCommentCount()+"评论")
                .setText(R.id.cue_item_tv_new_content,item.getTitle())
                .setGone(R.id.cue_item_iv_new_focus,item.getAttentionCount()>=1)
                .setGone(R.id.cue_item_iv_new_comment,item.getCommentCount()>=1);
        // Every branch sets a background, so a recycled row never keeps the badge of an earlier
        // position. Positions 0 to 2 get their own badges, and position 3 onward share the fourth.
        if (helper.getLayoutPosition() ==0){
            helper.setBackgroundRes(R.id.cue_item_tv_new_no,R.mipmap.cue_rank_1);
        } else if (helper.getLayoutPosition() ==1){
            helper.setBackgroundRes(R.id.cue_item_tv_new_no,R.mipmap.cue_rank_2);
        }else if (helper.getLayoutPosition() ==2){
            helper.setBackgroundRes(R.id.cue_item_tv_new_no,R.mipmap.cue_rank_3);
        }else {
            helper.setBackgroundRes(R.id.cue_item_tv_new_no,R.mipmap.cue_rank_4);
        }

        ImageManager.getImageLoader().loadImage(helper.getView(R.id.cue_item_iv_new_head),item.getAuthorAvatarUrl());
        List<ReportPic>picList = item.getPicList();
        switch (helper.getItemViewType()) {
            case CUE_ITEM_TYPE_ONE_PIC:
                // A single picture hides the strip and shows the one-picture frame. With an empty
                // list the size check skips loading, leaving the frame without a new image.
                helper.setGone(R.id.cue_item_recycler_new_pic_more, false)
                        .setGone(R.id.cue_item_rl_new_pic_one, true);
                if (picList.size()>0){
                    // type 112 marks a video file
                    helper.setGone(R.id.cue_item_iv_new_pic_player,picList.get(0).getType()==112);
                    ImageManager.getImageLoader().loadImage(helper.getView(R.id.cue_item_iv_new_pic_one),picList.get(0).getUrl());
                }
                break;
            case CUE_ITEM_TYPE_MORE_PIC:
                // A child click on the strip is registered with this outer adapter as well as the
                // per-picture item clicks set below.
                helper.setGone(R.id.cue_item_recycler_new_pic_more, true)
                        .setGone(R.id.cue_item_rl_new_pic_one, false).addOnClickListener(R.id.cue_item_recycler_new_pic_more);
                RecyclerView recyclerViewPic = helper.getView(R.id.cue_item_recycler_new_pic_more);
                // A new layout manager and picture adapter are built on every bind, replacing
                // those left on a recycled row.
                recyclerViewPic.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
                BaseQuickAdapter picAdapter =   new BaseQuickAdapter<ReportPic, BaseViewHolder>(R.layout.cue_item_news_pic, picList) {
                    @Override
                    protected void convert(BaseViewHolder helper, ReportPic reportPic) {
                        helper.setGone(R.id.cue_item_iv_new_pic_more_player,reportPic.getType()==112);
                        ImageManager.getImageLoader().loadImage(helper.getView(R.id.cue_item_iv_new_pic_more_item),reportPic.getUrl());
                    }
                };
                // The position is ignored, so tapping any picture opens the same detail screen for
                // the whole clue, passing its id as a string along with "TYPE_CLUE".
                picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        long id = item.getId();
                        ReportClueNewsDetailFragment.start(mContext, String.valueOf(id), "TYPE_CLUE");
                    }
                });
                recyclerViewPic.setAdapter(picAdapter);
                break;
            case CUE_ITEM_TYPE_NO_PIC:

                // Without pictures, both the strip and the single-picture frame are hidden.
                helper.setGone(R.id.cue_item_recycler_new_pic_more, false)
                        .setGone(R.id.cue_item_rl_new_pic_one, false);
                break;
        }
    }
}
