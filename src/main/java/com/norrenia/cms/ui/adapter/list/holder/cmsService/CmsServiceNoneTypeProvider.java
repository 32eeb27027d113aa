/*
 * Binds a text-only news card. The entry and the global display mode go into the data-binding
 * layout when a binding is returned. The title is shown in a collapsible view colored by read
 * state and opens the entry on tap. The shared author, follow, collect, like and share controls
 * are wired by CmsServiceProviderManager.
 */
package com.norrenia.cms.ui.adapter.list.holder.cmsService;

import android.graphics.Color;
import android.view.View;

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

public class CmsServiceNoneTypeProvider extends BaseItemProvider<ContentCmsEntry, BaseViewHolder> {

    @Override
    public int layout() {
        return R.layout.cms_service_list_none_news;
    }

    @Override
    public void convert(BaseViewHolder helper, ContentCmsEntry data, int position) {
        ViewDataBinding dataBinding = DataBindingUtil.bind(helper.itemView);
        // When bind yields null the variables are skipped, and the manual setup below still runs.
        if (dataBinding != null) {
            dataBinding.setVariable(BR.viewModel, data);
            dataBinding.setVariable(BR.showModeBean, CoreApp.getInstance().showModeBean);
        }
        MyCollapseeView disclosure_list_title = helper.getView(R.id.disclosure_list_title);
        disclosure_list_title.setText(data.getTitle());
        // Read entries get the faded title color and unread ones black. Both branches set a color,
        // so a reused row never keeps the previous row's color.
        if (IGetPriseManager.getInstance().getProseToken(PraistmpType.PRISE_NEWS).isRead((int) (data.getId()))) {
            disclosure_list_title.setTextColor(mContext.getResources().getColor(R.color.news_item_title_forget_color));
        } else {
            disclosure_list_title.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        // Uses the same 4-line fold and blue tips as the image group card.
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
        CmsServiceProviderManager.setHelperView(mContext, helper, data, position);


    }

    @Override
    public int viewType() {
        // Adapter key for this text-only card.
        return 2;
    }
}
