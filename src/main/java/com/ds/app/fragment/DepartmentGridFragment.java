/*
 * Grid of the sub-columns found under a key, which can be pulled to refresh. initData reads them
 * synchronously from ColumnBasicListManager, so no network request is made. Each call refills the
 * shared list, builds a new adapter, ends the refresh and toggles the empty view. Tapping a cell
 * opens HeadLinePtrFragment inside DzTopBarActivity with that column's name as the title and its
 * id as the "id" extra.
 */
package com.ds.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.norrenia.core.utils.CollectionUtil;
import com.norrenia.core.utils.Util;
import com.norrenia.core.widget.CircleImageView;
import com.norrenia.core.common_components.img.ImageManager;
import com.norrenia.pullrefresh.BasePullRefreshFragment;
import com.ds.app.R;
import com.norrenia.core.base.activity.DzTopBarActivity;
import com.norrenia.core.common_components.cms.ColumnBasicListManager;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DepartmentGridFragment extends BasePullRefreshFragment {

    protected GridView gridView;
    private DepartmentGridAdapter departmentGridAdapter;

    private String mKey;
    /**
     * The same list object backs the adapter and the click listener, and it is cleared and
     * refilled in place on each load.
     */
    private List<ColumnCmsEntry> listData = new ArrayList<>();

    public static DepartmentGridFragment newInstance(String key) {
        DepartmentGridFragment departmentGridFragment = new DepartmentGridFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        departmentGridFragment.setArguments(bundle);
        return departmentGridFragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // doBundle must come first so that mKey is set before the lookup.
        doBundle();
        initData();
    }

    @Override
    public View getPullRefreshContentView() {
        // Four columns, 13 dp between rows and 15 dp of side padding.
        gridView = new GridView(getActivity());
        gridView.setNumColumns(4);
        gridView.setVerticalSpacing(Util.dp2px(context,13));
        gridView.setPadding(Util.dp2px(context,15),0,Util.dp2px(context,15), 0);
        return gridView;
    }

    @Override
    protected PtrFrameLayout.Mode getRefreshMode() {
        return PtrFrameLayout.Mode.REFRESH;
    }

    public void initData() {
        List<ColumnCmsEntry> cmsEntries =new ArrayList<>();
        cmsEntries  =    ColumnBasicListManager.getInstance().findDllListByKey(mKey);
            listData.clear();
            listData.addAll(cmsEntries);
        // A new adapter is built on every load, each over the same listData.
        departmentGridAdapter = new DepartmentGridAdapter(context, listData);
        gridView.setAdapter(departmentGridAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from listData, which lines up with the adapter positions because the
                // adapter holds the same list.
                ColumnCmsEntry column = listData.get(position);
                Bundle bundle = DzTopBarActivity.getTitleBundle(0, column.getName());
                bundle.putLong("id", column.getId());
                DzTopBarActivity.start(getActivity(), HeadLinePtrFragment.class.getName(), new Intent().putExtras(bundle));
            }
        });
        // Ends the refresh indicator right away, since the data is read synchronously. This also
        // runs on the first load.
        onRefreshComplete();
        // Shows the empty view when the key matched no entries.
        showEmptyView(CollectionUtil.isEmpty(listData));
    }

    //读取传入的参数
    private void doBundle() {
        Bundle bundle = getArguments();
        if(bundle != null){
            // A missing key reads as "", while a null bundle leaves mKey null.
            mKey = bundle.getString("key","");
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Re-runs the whole load, and it does not call the superclass method first.
        initData();
    }

    class DepartmentGridAdapter extends BaseAdapter {
        private Context mContext;
        private List<ColumnCmsEntry> list;

        public DepartmentGridAdapter(Context context, List<ColumnCmsEntry> list) {
            this.mContext = context;
            this.list = list;
        }

        @Override
        public int getCount() { return list.size(); }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View contentView, ViewGroup parent) {
            DepartmentViewHolder holder;
            View view = contentView;
            // A new row is inflated only when there is no recycled view to reuse. Its holder is
            // stored in the tag, so reused rows skip the lookups.
            if (contentView == null) {
                holder = new DepartmentViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.adapter_deprament_list_item, null);
                holder.logo = view.findViewById(R.id.department_logo);
                holder.logo_tv = view.findViewById(R.id.department_logo_tv);
                holder.name = view.findViewById(R.id.department_name);
                view.setTag(holder);
            } else {
                holder = (DepartmentViewHolder) view.getTag();
            }
            ColumnCmsEntry departmentBean = list.get(position);
            // Without an icon URL, the first character of the name is shown as a text badge, so
            // "Finance" gives "F".
            if (TextUtils.isEmpty(departmentBean.getIcon_url())) {
                holder.logo.setVisibility(View.GONE);
                holder.logo_tv.setVisibility(View.VISIBLE);
                holder.logo_tv.setText(departmentBean.getName().substring(0, 1) + "");
            } else {
                holder.logo.setVisibility(View.VISIBLE);
                holder.logo_tv.setVisibility(View.GONE);
                // Otherwise the image view is shown and the icon is loaded into it through the
                // shared image loader.
                ImageManager.getImageLoader().loadImage(holder.logo, departmentBean.getIcon_url());
            }
            holder.name.setText(departmentBean.getName());
            return view;
        }

        class DepartmentViewHolder {
            CircleImageView logo;
            TextView logo_tv;
            TextView name;
        }
    }
}
