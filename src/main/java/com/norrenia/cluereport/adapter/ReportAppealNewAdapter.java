/*
 * Lists appeals using one layout for all three item types, which differ only in the picture area.
 * Type 0 hides both picture views, type 2 shows one image with an optional play icon, and type 4
 * shows a horizontal nested list of thumbnails. The item type comes from each bean through
 * BaseMultiItemQuickAdapter. The uiStyle given at construction applies to every row, and the
 * rectangle style flattens the card.
 */
package com.norrenia.cluereport.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrenia.cluereport.R;
import com.norrenia.cluereport.fragment.ReportClueNewsDetailFragment;
import com.norrenia.cluereport.model.ReportAppealsDetailBean;
import com.norrenia.cluereport.model.ReportPic;
import com.norrenia.cluereport.util.DateUtils;
import com.norrenia.core.common_components.img.ImageManager;

import java.util.List;

public class ReportAppealNewAdapter extends BaseMultiItemQuickAdapter<ReportAppealsDetailBean, BaseViewHolder> {

    /**
     * These values must match the item type each bean reports. Each is registered against the same
     * layout, so only convert tells them apart.
     */
    public static final int APPEAL_ITEM_TYPE_NO_PIC = 0;
    public static final int APPEAL_ITEM_TYPE_ONE_PIC = 2;
    public static final int APPEAL_ITEM_TYPE_MORE_PIC = 4;

    public static final int APPEAL_ITEM_UI_CIRCLE = 1;
    public static final int APPEAL_ITEM_UI_RECTANGLE = 2;

    private int uiStyle = APPEAL_ITEM_UI_RECTANGLE;

    public ReportAppealNewAdapter(List<ReportAppealsDetailBean> dataList, int uiStyle) {
        super(dataList);
        this.uiStyle = uiStyle;
        addItemType(APPEAL_ITEM_TYPE_NO_PIC, R.layout.appeal_item_clue_com);
        addItemType(APPEAL_ITEM_TYPE_ONE_PIC, R.layout.appeal_item_clue_com);
        addItemType(APPEAL_ITEM_TYPE_MORE_PIC, R.layout.appeal_item_clue_com);

    }

    @Override
    protected void convert(BaseViewHolder helper, final ReportAppealsDetailBean item) {
        // Rectangle style shows the bottom divider, hides the rank number, zeroes the root
        // margins, sets a white background and removes elevation. The circle style changes none of
        // these and leaves the layout defaults.
        if (uiStyle == APPEAL_ITEM_UI_RECTANGLE) {
            LinearLayout llRoot = helper.getView(R.id.cue_item_ll_new_root);
            helper.setGone(R.id.cue_item_view_new_btm, true);
            helper.setGone(R.id.cue_item_tv_new_no, false);
            // Copying the current layout params keeps the width and height and clears only the
            // margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(llRoot.getLayoutParams());
            params.setMargins(0, 0, 0, 0);
            llRoot.setLayoutParams(params);
            llRoot.setBackgroundColor(Color.parseColor("#ffffff"));
            llRoot.setElevation(0);
        }
        helper.setText(R.id.cue_item_tv_new_name, item.getAuthorNickname())
                .setText(R.id.cue_item_tv_new_no, "NO." + (helper.getLayoutPosition() + 1))
                .setText(R.id.cue_item_tv_new_time, DateUtils.getFileLastModifyTime(item.getCreationTime()))
                .setText(R.id.cue_item_iv_new_type, "#" + item.getAppealTypeName() + "#")
                .setText(R.id.cue_item_iv_new_read, item.getViewCount() + "阅读")
                .setText(R.id.cue_item_iv_new_comment, item.getCommentCount() + "评论")
                .setText(R.id.cue_item_tv_new_content, item.getTitle());
        // Audit state 3 gets the finished badge; every other value gets the in-progress badge.
        if (item.getAuditState() == 3) {
            helper.setBackgroundRes(R.id.cue_item_tv_new_grade, R.mipmap.cue_img_do_ed);
        } else {
            helper.setBackgroundRes(R.id.cue_item_tv_new_grade, R.mipmap.cue_img_doing);
        }

        ImageManager.getImageLoader().loadImage(helper.getView(R.id.cue_item_iv_new_head), item.getAuthorAvatarUrl());
        final List<ReportPic> data = item.getPicList();
        switch (helper.getItemViewType()) {
            case APPEAL_ITEM_TYPE_NO_PIC:
                helper.setGone(R.id.cue_item_recycler_new_pic_more, false)
                        .setGone(R.id.cue_item_rl_new_pic_one, false);
                break;
            case APPEAL_ITEM_TYPE_ONE_PIC:
                helper.setGone(R.id.cue_item_recycler_new_pic_more, false)
                        .setGone(R.id.cue_item_rl_new_pic_one, true);
                // An empty picture list leaves the single-image area visible but does not load any
                // image into it.
                if (data.size() > 0) {
                    // 112 为视频类型
                    helper.setGone(R.id.cue_item_iv_new_pic_player, data.get(0).getType() == 112);
                    ImageManager.getImageLoader().loadImage(helper.getView(R.id.cue_item_iv_new_pic_one), data.get(0).getUrl());
                }

                break;
            case APPEAL_ITEM_TYPE_MORE_PIC:
                helper.setGone(R.id.cue_item_recycler_new_pic_more, true)
                        .setGone(R.id.cue_item_rl_new_pic_one, false).addOnClickListener(R.id.cue_item_recycler_new_pic_more);
                RecyclerView mViewPicRc = helper.getView(R.id.cue_item_recycler_new_pic_more);
                // A new layout manager and a new inner adapter are created on every bind, so a
                // recycled row never keeps the previous item's pictures.
                mViewPicRc.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                BaseQuickAdapter baseQuickAdapter = new BaseQuickAdapter<ReportPic, BaseViewHolder>(R.layout.cue_item_news_pic, data) {
                    @Override
                    protected void convert(BaseViewHolder helper, ReportPic item) {
                        helper.setGone(R.id.cue_item_iv_new_pic_more_player, item.getType() == 112);
                        ImageManager.getImageLoader().loadImage(helper.getView(R.id.cue_item_iv_new_pic_more_item), item.getUrl());
                    }
                };
                baseQuickAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Uses the outer appeal's id and ignores position, so every thumbnail
                        // opens the same appeal detail screen.
                        long id = item.getId();
                        ReportClueNewsDetailFragment.start(mContext, String.valueOf(id), "TYPE_APPEAL");
                    }
                });
                mViewPicRc.setAdapter(baseQuickAdapter);
                break;
        }
    }
}
