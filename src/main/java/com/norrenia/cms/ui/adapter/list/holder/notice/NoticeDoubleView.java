/*
 * Binds a notice row in its two-line layout: a column icon beside a ViewFlipper that cycles the
 * titles of the entry's child items. covertData first applies build-specific styling, then looks
 * up the entry's column by id. Only when a column is found does it load the icon, rebuild the
 * flipper through initFlipperText and set the row click. The two fields hold the views of the row
 * bound last, and initFlipperText reads flipperText, so it must run after covertData assigns it.
 */
package com.norrenia.cms.ui.adapter.list.holder.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norrenia.cms.R;
import com.norrenia.cms.ui.fragment.emergency.EmergencyListFragment;
import com.norrenia.cms.ui.fragment.hot_news.HotNewsFragment;
import com.norrenia.cms.ui.fragment.recommend.RecommendFragment;
import com.norrenia.core.base.activity.DzTopBarActivity;
import com.norrenia.core.common_components.cms.ColumnBasicListManager;
import com.norrenia.core.common_components.img.ImageManager;
import com.norrenia.core.global_config.app_config.AppBuildManager;
import com.norrenia.core.global_config.app_config.BuildApk;
import com.norrenia.core.utils.PixelUtil;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;

import java.util.List;

public class NoticeDoubleView implements INoticeView {
    ImageView imageEmergency;
    ViewFlipper flipperText;

    @Override
    public int getViewLayout() {
        return R.layout.cms_list_notice_double;
    }

    @Override
    public void covertData(View rootView, ContentCmsEntry entry, int position) {
        imageEmergency = rootView.findViewById(R.id.image_emergency);
        flipperText = rootView.findViewById(R.id.flipper_text);
        LinearLayout noticeLl = rootView.findViewById(R.id.notice_ll);
        View noticeLineView = rootView.findViewById(R.id.notice_line_view);
        // LUXIAN and LUDING builds get a rounded background, 17dp side margins, 9/18/10/18dp
        // padding and a hidden divider line. Other builds keep the layout as inflated.
        if (AppBuildManager.getInstance().getBuildApk() == BuildApk.LUXIAN || AppBuildManager.getInstance().getBuildApk() == BuildApk.LUDING) {
            noticeLl.setBackground(rootView.getContext().getResources().getDrawable(R.drawable.bg_corner8_fcf));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) noticeLl.getLayoutParams();
            layoutParams.leftMargin = PixelUtil.dp2px(rootView.getContext(), 17);
            layoutParams.rightMargin = PixelUtil.dp2px(rootView.getContext(), 17);
            noticeLl.setPadding(PixelUtil.dp2px(rootView.getContext(), 9), PixelUtil.dp2px(rootView.getContext(), 18), PixelUtil.dp2px(rootView.getContext(), 10), PixelUtil.dp2px(rootView.getContext(), 18));
            noticeLineView.setVisibility(View.GONE);
        }

        // If no column matches the id, the icon, flipper titles and click listener are left as
        // they were.
        ColumnCmsEntry columnCmsEntry = ColumnBasicListManager.getInstance().findEntryById(entry.getColumnId());
        if (null != columnCmsEntry) {
            ImageManager.getImageLoader().loadImage(imageEmergency, columnCmsEntry.getIcon_url());
            initFlipperText(rootView.getContext(), entry.getContentCmsEntries());
            // The destination depends on the build. LUZHOU opens the emergency list and other
            // builds the recommend list, both in a top-bar activity whose bundle carries the
            // column title and "columnId". DAZHOU navigates straight to hot news by column id, so
            // the bundle built above goes unused there.
            rootView.setOnClickListener(v -> {
                Bundle bundle = DzTopBarActivity.getTitleBundle(0, entry.getColumn_name());
                bundle.putLong("columnId", entry.getColumnId());
                if (AppBuildManager.getInstance().getBuildApk() == BuildApk.LUZHOU) {
                    DzTopBarActivity.start(rootView.getContext(), EmergencyListFragment.class.getName(), new Intent().putExtras(bundle));
                } else if (AppBuildManager.getInstance().getBuildApk() == BuildApk.DAZHOU) {
                    HotNewsFragment.navigation(v.getContext(), entry.getColumnId());
                } else {
                    DzTopBarActivity.start(rootView.getContext(), RecommendFragment.class.getName(), new Intent().putExtras(bundle));
                }
            });
        }
    }

    private void initFlipperText(Context context, List<ContentCmsEntry> list) {
        // Old titles are removed and flipping is stopped with auto-start off, so the flipper does
        // not run while children are being added.
        flipperText.removeAllViews();
        flipperText.clearAnimation();
        flipperText.setAutoStart(false);
        flipperText.stopFlipping();
        for (ContentCmsEntry entity : list) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_flipper_text_double, null);
            TextView textTitle = inflate.findViewById(R.id.text_title);
            textTitle.setText(entity.getTitle());
            flipperText.addView(inflate);
        }
        // After removeAllViews the displayed index is 0, so showNext moves it to 1. With three
        // titles the second one shows first, while with one title the index wraps back to 0.
        flipperText.onFinishTemporaryDetach();
        flipperText.invalidate();
        flipperText.showNext();
        flipperText.setInAnimation(context, R.anim.notice_in);
        flipperText.setOutAnimation(context, R.anim.notice_out);
        flipperText.setAutoStart(true);
        // Each title stays 4000 ms before the next flip.
        flipperText.setFlipInterval(4000);
        flipperText.startFlipping();
    }

}
