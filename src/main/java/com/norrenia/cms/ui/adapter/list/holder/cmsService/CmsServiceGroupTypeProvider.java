/*
 * Binds a news card that has up to three image cells. The entry and the global display mode go
 * into the data-binding layout, and the title is drawn in a collapsible view colored by read
 * state. Author, follow, collect, like and share wiring is delegated to CmsServiceProviderManager.
 * Each image cell opens the image viewer over all thumbnail URLs, starting at that cell's index.
 */
package com.norrenia.cms.ui.adapter.list.holder.cmsService;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.norrenia.cms.BR;
import com.norrenia.cms.R;
import com.ds.app.navigation.NavigationManager;
import com.norrenia.core.CoreApp;
import com.norrenia.core.utils.cms.IGetPriseManager;
import com.norrenia.core.widget.MyCollapseeView;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;
import com.norrenia.modulecommon.cms.model.PraistmpType;
import com.norrenia.openimage.OpenImageUtils;

public class CmsServiceGroupTypeProvider extends BaseItemProvider<ContentCmsEntry, BaseViewHolder> {

    @Override
    public int layout() {
        return R.layout.cms_service_list_group_news;
    }

    @Override
    public void convert(BaseViewHolder helper, ContentCmsEntry data, int position) {
        // The row view is bound on every convert and receives the entry as viewModel and the
        // app-wide showModeBean.
        ViewDataBinding dataBinding = DataBindingUtil.bind(helper.itemView);
        dataBinding.setVariable(BR.viewModel, data);
        dataBinding.setVariable(BR.showModeBean, CoreApp.getInstance().showModeBean);
        MyCollapseeView disclosure_list_title = helper.getView(R.id.disclosure_list_title);

        disclosure_list_title.setText(data.getTitle());
        // Entries already marked read in the news read tracker get the faded title color. The id
        // is narrowed to int for that lookup.
        if (IGetPriseManager.getInstance().getProseToken(PraistmpType.PRISE_NEWS).isRead((int) (data.getId()))) {
            disclosure_list_title.setTextColor(mContext.getResources().getColor(R.color.news_item_title_forget_color));
        } else {
            disclosure_list_title.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        // The title folds to 4 lines and shows blue tips text for collapsing and expanding.
        disclosure_list_title.setCollapsedLines(4);
        disclosure_list_title.setCollapsedText("收起");
        disclosure_list_title.setExpandedText("展开");
        disclosure_list_title.setTipsColor(Color.parseColor("#FF4C80EF"));
        disclosure_list_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationManager.navigation(mContext, data);
            }
        });

        // Adds the author, follow, collect, like and share behavior shared with the text-only
        // service card.
        CmsServiceProviderManager.setHelperView(mContext, helper, data, position);
        ConstraintLayout linear_group1 = helper.getView(R.id.linear_group1);
        ConstraintLayout linear_group2 = helper.getView(R.id.linear_group2);
        ConstraintLayout linear_group3 = helper.getView(R.id.linear_group3);

        // Each cell only opens when the list reaches its index. With two URLs, the first two cells
        // open at positions 0 and 1, and a tap on the third does nothing. The whole list is joined
        // with commas so the viewer can page through every image.
        linear_group1.setOnClickListener(v -> {

            if (data.getThumbnail_urls() != null && data.getThumbnail_urls().size() >= 1) {

                OpenImageUtils.openImage(mContext, TextUtils.join(",", data.getThumbnail_urls()), 0);
            }
        });
        linear_group2.setOnClickListener(v -> {

            if (data.getThumbnail_urls() != null && data.getThumbnail_urls().size() >= 2) {

                OpenImageUtils.openImage(mContext, TextUtils.join(",", data.getThumbnail_urls()), 1);
            }
        });
        linear_group3.setOnClickListener(v -> {

            if (data.getThumbnail_urls() != null && data.getThumbnail_urls().size() >= 3) {

                OpenImageUtils.openImage(mContext, TextUtils.join(",", data.getThumbnail_urls()), 2);
            }
        });

    }

    @Override
    public int viewType() {
        // Key under which the adapter registers this provider.
        return 3;
    }
}
