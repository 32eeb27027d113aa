/*
 * Maps layout ids and tags to the cms module's binding classes. The video detail layout gets its
 * own binding, and the three news list layouts share one binding class. Tags resolve to layout
 * ids, and BR ids resolve to variable names. Unknown input yields null or 0.
 */
package com.norrenia.cms;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norrenia.cms.databinding.CmsServiceListNewsBinding;
import com.norrenia.cms.databinding.LayoutCmsDetailVideoBinding;

/** Data-binding mapper of the cms layouts (written by hand, as the data-binding compiler would). */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.layout_cms_detail_video) {
            return new LayoutCmsDetailVideoBinding(component, view);
        }
        // All three news variants are bound by the same class; adding another variant needs this
        // check and a tag case below.
        if (layoutId == R.layout.cms_service_list_none_news || layoutId == R.layout.cms_service_list_single_news
                || layoutId == R.layout.cms_service_list_group_news) {
            return new CmsServiceListNewsBinding(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout id is mapped for several root views, so this always returns null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag is treated as empty and falls to default, since switching on a null String
        // throws NullPointerException.
        switch (tag == null ? "" : tag) {
            case "layout/cms_service_list_none_news_0":
                return R.layout.cms_service_list_none_news;
            case "layout/cms_service_list_single_news_0":
                return R.layout.cms_service_list_single_news;
            case "layout/cms_service_list_group_news_0":
                return R.layout.cms_service_list_group_news;
            default:
                return 0;
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        // Example: 1 gives "viewModel", 2 gives "showModeBean", 0 gives "_all", and any other id
        // gives null.
        return id == BR.viewModel ? "viewModel" : id == BR.showModeBean ? "showModeBean" : id == BR._all ? "_all" : null;
    }
}
