/*
 * Pager over the sub-columns of one CMS column. onCreate reads the column id and show type from
 * the arguments, and the show type sets the back button and header height. initData takes the
 * column from ColumnBasicListManager, or fetches all columns and looks it up again. getData then
 * builds one page per sub-column through ColumnFragmentManager and calls initView. Tab colors and
 * the white header are passed in before super.onViewCreated, so the base class stores and applies
 * them.
 */
package com.ds.app.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.datarequest.DataRequest;
import com.norrenia.core.utils.ToastUtils;
import com.ds.app.R;
import com.norrenia.core.common_components.cms.ColumnBasicListManager;
import com.ds.app.business.ColumnFragmentManager;
import com.ds.app.business.ColumnHelperManager;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;
import com.ds.app.model.ScrollItem;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ColumnsPagerFragment extends AbsPagerFragment {
    private static final String TAG = "ColumnsPagerFragment";

    /**
     * column的id
     */
    public static final String BUNDLE_COLUMN_ID = "bundle_column_id";
    /**
     * 显示类型
     */
    public static final String BUNDLE_SHOW_TYPE = "bundle_show_type";


    /**
     * Set once in onCreate from the arguments written by newInstance.
     */
    private long columnId;
    private ShowType showType;
    private boolean isShowBack = false;

    public static ColumnsPagerFragment newInstance(long columnId, ShowType showType) {
        Bundle args = new Bundle();
        args.putLong(BUNDLE_COLUMN_ID, columnId);
        args.putSerializable(BUNDLE_SHOW_TYPE, showType);
        ColumnsPagerFragment fragment = new ColumnsPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Assumes arguments are present, which holds for instances made through newInstance.
        columnId = bundle.getLong(BUNDLE_COLUMN_ID);
        showType = (ShowType) bundle.getSerializable(BUNDLE_SHOW_TYPE);
        handleShowType(showType);
    }

    /**
     * show_middle shows the back arrow, and show_top uses a 32 dp header. show_bottom keeps the
     * defaults of 40 dp and no back arrow.
     */
    private void handleShowType(ShowType showType) {
        if (showType == ShowType.show_middle) {
            isShowBack = true;
        }
        if (showType == ShowType.show_top) {
            headerHeight = 32;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Called before super while tabText and headerContainer are still unbound on first
        // creation, so the values are stored and then applied inside super.onViewCreated.
        setTabTextColors(ContextCompat.getColor(getActivity(), R.color.color_text_gray), ContextCompat.getColor(getActivity(), R.color.public_purple_bkg));
        setHeaderBackground(new ColorDrawable(Color.parseColor("#ffffff")));
        super.onViewCreated(view, savedInstanceState);
        // The status bar spacer is shown only for show_bottom.
        if (ShowType.show_middle == showType || ShowType.show_top == showType) {
            stutasBar.setVisibility(View.GONE);

        }
        // Counts only the pages built by the time super.onViewCreated returns. Pages added later
        // by the network callback do not change the mode. With 5 sub-columns the tabs scroll, and
        // with 4 they stay fixed.
        if (fragments.size() > 4) {
            tabText.setTabMode(TabLayout.MODE_SCROLLABLE);
        }

    }

    @Override
    protected void initData() {
        ColumnCmsEntry column = ColumnBasicListManager.getInstance().findEntryById(columnId);
        // A column that is cached but has no sub-column list also triggers the full fetch.
        if (column == null || column.getDlist() == null) {
            ColumnHelperManager dataRequest = new ColumnHelperManager(getActivity());
            dataRequest.setCallback(new DataRequest.DataCallback<ArrayList<ColumnCmsEntry>>() {
                @Override
                public void onSuccess(boolean isFromCache, ArrayList<ColumnCmsEntry> columns) {
                    // Looks the column up again from the shared manager after the fetch. If it is
                    // still missing, nothing is built and no message is shown.
                    ColumnCmsEntry column = ColumnBasicListManager.getInstance().findEntryById(columnId);
                    if (column != null && column.getDlist() != null)
                        getData(column);
                }

                @Override
                public void onFail(ApiException e) {
                    ToastUtils.showToast(e.getMessage());
                }
            });
            dataRequest.getAllColumns(false);
        } else {
            getData(column);
        }

    }

    private void getData(ColumnCmsEntry column) {
        // Fresh lists replace the old ones, and initView hands these to a new adapter.
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        List<ColumnCmsEntry> categroys = column.getDlist();

        for (int i = 0; i < categroys.size(); i++) {
            // The loop index is passed along with each sub-column.
            ScrollItem scrollItem = ColumnFragmentManager.getInstance().getScrollItemByCategory(categroys.get(i), i);
            fragments.add(scrollItem.getFragment());
            titles.add(scrollItem.getItemTitle());
        }
        // An empty sub-column list leaves columnList as it was, and initView then installs an
        // adapter with zero pages.
        if (!categroys.isEmpty()) {
            columnList = categroys;
        }
        initView();
    }

    public enum ShowType {
        show_top, show_bottom, show_middle
    }


    @Override
    public boolean isShowBack() {
        return isShowBack;
    }
}
