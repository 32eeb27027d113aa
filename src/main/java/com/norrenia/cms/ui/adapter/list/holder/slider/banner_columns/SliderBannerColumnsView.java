/*
 * Shows an entry's child items as a paged banner with a slider indicator, where each page is an
 * image with a title and a tap navigates to that child. covertData configures the BannerViewPager
 * through a fluent chain and ends with create() on the child list. The nested adapter then binds
 * each page from that list. A new adapter and click listener are built on every bind.
 */
package com.norrenia.cms.ui.adapter.list.holder.slider.banner_columns;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.norrenia.cms.R;
import com.ds.app.navigation.NavigationManager;
import com.norrenia.cms.ui.adapter.list.holder.slider.ISliderView;
import com.norrenia.core.common_components.img.ImageManager;
import com.norrenia.core.global_config.app_config.AppBuildManager;
import com.norrenia.core.global_config.app_config.BuildApk;
import com.norrenia.core.utils.Util;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class SliderBannerColumnsView implements ISliderView {
    BannerViewPager<ContentCmsEntry> banner;

    @Override
    public int getViewLayout() {
        return R.layout.cms_list_slider_banner_columns;
    }

    @Override
    public void covertData(View rootView, ContentCmsEntry entry, int position) {
        banner = rootView.findViewById(R.id.banner_pager);
        // Clicks index the same list passed to create(), so pagePosition is a page index into it. It
        // is not the adapter position of the outer row.
        banner.setAdapter(new BannerAdapter())
                .setIndicatorSliderWidth(Util.dp2px(rootView.getContext(), 24))
                .setIndicatorHeight(Util.dp2px(rootView.getContext(), 2))
                .setOnPageClickListener((v, pagePosition) -> {
                    NavigationManager.navigation(rootView.getContext(), entry.getContentCmsEntries().get(pagePosition));
                })
                .create(entry.getContentCmsEntries());
    }

    /**
     * Being static, the adapter holds no reference to the outer view and reads only the entry
     * passed for each page.
     */
    private static class BannerAdapter extends BaseBannerAdapter<ContentCmsEntry> {

        @Override
        protected void bindData(BaseViewHolder<ContentCmsEntry> holder, ContentCmsEntry data, int position, int pageSize) {
            ImageView imageView = holder.findViewById(R.id.image);
            TextView textView = holder.findViewById(R.id.banner_title_tv);
            // The poster URL is preferred and the thumbnail is the fallback: an empty poster with
            // a thumb set loads the thumb.
            ImageManager.getImageLoader().loadImage(imageView, TextUtils.isEmpty(data.getPoster_url()) ? data.getThumb() : data.getPoster_url(), true);
            textView.setText(data.getTitle());
            // On LUZHOU builds a non-empty subtitle replaces the title just set. For example,
            // title "A" with subtitle "B" shows "B", while an empty subtitle keeps "A".
            if (AppBuildManager.getInstance().getBuildApk() == BuildApk.LUZHOU && !TextUtils.isEmpty(data.getSubtitle())) {
                textView.setText(data.getSubtitle());
            }
            // LUZHOU and NANCHONG builds render the title in a bold bundled font, and other builds
            // leave the typeface untouched.
            if (AppBuildManager.getInstance().getBuildApk() == BuildApk.LUZHOU || AppBuildManager.getInstance().getBuildApk() == BuildApk.NANCHONG) {
                textView.setTypeface(ResourcesCompat.getFont(textView.getContext(), R.font.fangzheng_biaoysk_font), Typeface.BOLD);
            }
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.cms_item_slider_banner_columns;
        }
    }
}
