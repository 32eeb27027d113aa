/*
 * Binds a notice row in its one-line layout: a column icon beside a ViewFlipper that cycles the
 * titles of the entry's child items. covertData looks up the entry's column by id. A found column
 * loads the icon, rebuilds the flipper through initFlipperText and sets the row click; a missing
 * one resets those three instead. The two fields hold the views of the row bound last, and
 * initFlipperText reads flipperText, so it must run after covertData assigns it.
 */
package com.norrenia.cms.ui.adapter.list.holder.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;

import java.util.Collections;
import java.util.List;

public class NoticeSingleView implements INoticeView {
    ImageView imageEmergency;
    ViewFlipper flipperText;

    @Override
    public int getViewLayout() {
        return R.layout.cms_list_notice_single;
    }

    @Override
    public void covertData(View rootView, ContentCmsEntry entry, int position) {
        imageEmergency = rootView.findViewById(R.id.image_emergency);
        flipperText = rootView.findViewById(R.id.flipper_text);
        // With no matching column the icon, titles and click listener are cleared, so a reused row
        // drops its old content.
        ColumnCmsEntry columnCmsEntry = ColumnBasicListManager.getInstance().findEntryById(entry.getColumnId());
        if (null != columnCmsEntry) {
            ImageManager.getImageLoader().loadImage(imageEmergency, columnCmsEntry.getIcon_url());
            initFlipperText(rootView.getContext(), entry.getContentCmsEntries());
            // LUZHOU opens the emergency list and any build other than DAZHOU the recommend list,
            // both in a top-bar activity whose bundle carries the column title and "columnId".
            // DAZHOU navigates straight to hot news by column id and ignores the bundle.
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
        } else {
            ImageManager.getImageLoader().loadImage(imageEmergency, null);
            // Flipping is stopped before the children are removed, so the flipper is not left
            // running over an empty list.
            flipperText.stopFlipping();
            flipperText.removeAllViews();
            rootView.setOnClickListener(null);
        }
    }

    private void initFlipperText(Context context, List<ContentCmsEntry> list) {
        // Old titles are removed and flipping is stopped with auto-start off before new children
        // are added.
        flipperText.removeAllViews();
        flipperText.clearAnimation();
        flipperText.setAutoStart(false);
        flipperText.stopFlipping();
        // An entry without a child list shows no titles.
        for (ContentCmsEntry entity : list != null ? list : Collections.<ContentCmsEntry>emptyList()) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_flipper_text_single, null);
            TextView textTitle = inflate.findViewById(R.id.text_title);
            textTitle.setText(entity.getTitle());
            flipperText.addView(inflate);
        }
        // With the index reset to 0 by removeAllViews, showNext shows child 1 first. With one
        // title or none the index wraps to 0.
        flipperText.onFinishTemporaryDetach();
        flipperText.invalidate();
        flipperText.showNext();
        flipperText.setInAnimation(context, R.anim.notice_in);
        flipperText.setOutAnimation(context, R.anim.notice_out);
        flipperText.setAutoStart(true);
        // Each title is shown for 4000 ms before flipping.
        flipperText.setFlipInterval(4000);
        flipperText.startFlipping();
    }

}
