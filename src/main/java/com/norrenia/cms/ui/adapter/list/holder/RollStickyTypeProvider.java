/*
 * Renders a pinned-items row as a ViewFlipper that rotates one inflated child per child entry of
 * the bound entry, and a tap on a child opens that child through NavigationManager. convert picks
 * one of two builders by build flavor. Each builder stops and empties the flipper, then inflates,
 * fills and adds the children, then sets the animations and starts flipping. The flipperText field
 * holds the view of the row bound last, so both builders rely on convert assigning it first.
 */
package com.norrenia.cms.ui.adapter.list.holder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.norrenia.cms.R;
import com.ds.app.navigation.NavigationManager;
import com.norrenia.cms.widget.StickRoundRectBackgroundSpan;
import com.norrenia.core.global_config.app_config.AppBuildManager;
import com.norrenia.core.global_config.app_config.BuildApk;
import com.norrenia.core.utils.PixelUtil;
import com.norrenia.core.utils.Util;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;

import java.util.List;

public class RollStickyTypeProvider extends BaseItemProvider<ContentCmsEntry, BaseViewHolder> {
    /**
     * Reassigned on every convert, because one provider instance serves all rows of this type, so
     * it only points at the row currently being bound.
     */
    ViewFlipper flipperText;
    ImageView imageEmergency;

    @Override
    public int layout() {
        return R.layout.cms_list_roll_sticky_single;
    }

    @Override
    public void convert(BaseViewHolder helper, ContentCmsEntry data, int position) {
        // A null or empty child list empties the flipper, so a reused row drops the items it
        // showed before.
        flipperText = helper.itemView.findViewById(R.id.flipper_text);
        if (data.getContentCmsEntries() != null && !data.getContentCmsEntries().isEmpty()) {
            // Only the LIANGSHAN flavor gets the badge-span builder; every other flavor, LUZHOU
            // included, uses the plain builder.
            if (AppBuildManager.getInstance().getBuildApk() == BuildApk.LIANGSHAN) {
                initLiangShanFlipperText(mContext, data.getContentCmsEntries());
            } else {
                initFlipperText(mContext, data.getContentCmsEntries());
            }
        } else {
            flipperText.stopFlipping();
            flipperText.removeAllViews();
        }
    }

    private void initFlipperText(Context context, List<ContentCmsEntry> contentCmsEntries) {
        // The flipper is stopped and emptied before rebuilding, so children and the running
        // rotation from a previously bound row never mix with the new list. Autostart stays off
        // until all children have been added.
        flipperText.removeAllViews();
        flipperText.clearAnimation();
        flipperText.setAutoStart(false);
        flipperText.stopFlipping();
        for (ContentCmsEntry entry : contentCmsEntries) {
            // With a null parent, the layout root's own layout_ attributes are not applied; the
            // ViewFlipper supplies its own params when the view is added.
            View view = LayoutInflater.from(context).inflate(R.layout.liangshan_item_flipper_text_single, null);
            TextView textView = view.findViewById(R.id.text_title);
            TextView sticky_text = view.findViewById(R.id.sticky_text);
            textView.setText(entry.getTitle());
            // On the LUZHOU flavor a non-empty subtitle replaces the title; an empty or null
            // subtitle keeps the title.
            if (AppBuildManager.getInstance().getBuildApk() == BuildApk.LUZHOU) {
                if (!TextUtils.isEmpty(entry.getSubtitle())) {
                    textView.setText(entry.getSubtitle());
                }
            }
            // The line count is only known after layout, so it is checked in a one-shot
            // global-layout callback that unregisters itself after the first pass.
            textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // A title that fits on one line moves the sticky label to 10dp from the left
                    // and 27dp from the top. Multi-line titles keep the layout's own margins.
                    if (textView.getLineCount() == 1) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sticky_text.getLayoutParams();
                        layoutParams.setMargins(PixelUtil.dp2px(mContext,10), PixelUtil.dp2px(mContext,27), 0, 0);
                    }
                    textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener captures its own loop entry, so a tap opens the child being
                    // shown, not the parent row.
                    NavigationManager.navigation(v.getContext(), entry);
                }
            });
            flipperText.addView(view);
        }

        // The animations and the 5000 ms interval are set only after every child exists. Unlike
        // the LIANGSHAN builder, this runs for any child count, including one.
        flipperText.setInAnimation(context, R.anim.notice_in);
        flipperText.setOutAnimation(context, R.anim.notice_out);
        flipperText.setAutoStart(true);
        flipperText.setFlipInterval(5000);
        flipperText.startFlipping();
    }


    private void initLiangShanFlipperText(Context context, List<ContentCmsEntry> contentItems) {
        flipperText.removeAllViews();
        flipperText.clearAnimation();
        flipperText.setAutoStart(false);
        flipperText.stopFlipping();
        for (ContentCmsEntry entry : contentItems) {
            // This item layout has no separate sticky view, so the badge is drawn inside the title
            // text instead.
            View view = LayoutInflater.from(context).inflate(R.layout.item_roll_flipper_text_single, null);
            TextView textView = view.findViewById(R.id.text_title);
            textView.setText(entry.getTitle());
            SpannableStringBuilder builder = new SpannableStringBuilder();
            StickRoundRectBackgroundSpan stickSpan = new StickRoundRectBackgroundSpan(textView.getContext(), mContext.getResources().getColor(R.color.public_purple_bkg));
            // The two-character badge is appended with the rounded background span, so the span
            // covers only those characters. SPAN_INCLUSIVE_EXCLUSIVE keeps the title appended
            // after it outside the span.
            builder.append("置顶", stickSpan, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            builder.append(entry.getTitle());
            if (AppBuildManager.getInstance().getBuildApk() == BuildApk.LIANGSHAN) {
                // The size span runs from 0 to the title length plus 2, covering the badge's two
                // characters and the whole title. For a 10-character title it spans indices 0 to
                // 12, the full 12-character text, at 18sp.
                builder.setSpan(new AbsoluteSizeSpan(Util.sp2px(context, 18)), 0, entry.getTitle().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(builder);


            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationManager.navigation(v.getContext(), entry);
                }
            });
            flipperText.addView(view);
        }

        // With a single item the child is still added but rotation is never started, so that one
        // title stays put.
        if (contentItems.size() > 1) {
            flipperText.setInAnimation(context, R.anim.liangshan_notice_in);
            flipperText.setOutAnimation(context, R.anim.liangshan_notice_out);
            flipperText.setAutoStart(true);
            flipperText.setFlipInterval(5000);
            flipperText.startFlipping();
        }
    }

    @Override
    public int viewType() {
        // Key under which the multi-type adapter registers this provider.
        return 16;
    }
}
