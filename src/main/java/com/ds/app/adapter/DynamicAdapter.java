/*
 * Binds navigation items into rows inflated from item_cms_dynamic using Android data binding, so
 * the layout's binding expressions decide what each row shows.
 */
package com.ds.app.adapter;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ds.app.R;
import com.ds.app.databinding.ItemCmsDynamicBinding;
import com.norrenia.modulecommon.navigation.INavigationData;

public class DynamicAdapter extends BaseQuickAdapter<INavigationData, BaseViewHolder> {

    public DynamicAdapter()  {
        super(R.layout.item_cms_dynamic);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, INavigationData item) {
        // A recycled row already carries its binding, so bind runs only the first time a view is
        // seen. If both calls return null, the row is left unbound and no exception is thrown.
        ItemCmsDynamicBinding binding = DataBindingUtil.getBinding(helper.itemView);
        if(binding == null) {
            binding = DataBindingUtil.bind(helper.itemView);
        }
        if(binding != null) {
            // binding variable id of the item data
            binding.setVariable(17, item);
        }

    }
}
