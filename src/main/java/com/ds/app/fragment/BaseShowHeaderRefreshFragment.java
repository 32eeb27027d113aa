/*
 * Pull-to-refresh base whose optional header shows the name of a CMS column. onCreate reads the
 * machine name and header flag from the arguments and looks up the column. setRefreshTopView
 * inflates the header and sets whether it is shown, and onViewCreated writes the column name into
 * it.
 */
package com.ds.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.norrenia.pullrefresh.BasePullRefreshFragment;
import com.ds.app.R;
import com.norrenia.core.common_components.cms.ColumnBasicListManager;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;

public abstract class BaseShowHeaderRefreshFragment extends BasePullRefreshFragment {

    /**
     * Argument keys shared with subclass factories such as CMSGridListFragment.newInstance.
     */
    protected static final String MACHINE_NAME = "machineName";
    protected static final String IS_SHOW_HEADER = "isShowHeader";

    protected TextView topTitle;
    protected ColumnCmsEntry columnCmsEntry;
    protected boolean isShowHeader;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String machineName = getArguments().getString(MACHINE_NAME);
            // A missing flag reads as false, so the header is hidden.
            isShowHeader = getArguments().getBoolean(IS_SHOW_HEADER);
            if (!TextUtils.isEmpty(machineName)) {
                // columnCmsEntry stays null when the name is empty or the lookup fails, and
                // subclasses check for null before using it.
                columnCmsEntry = ColumnBasicListManager.getInstance().findColumnByMachine(machineName);
            }

        }
    }

    @Override
    @Nullable
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // topTitle is assigned in setRefreshTopView, so that callback must have run before this
        // line.
        if (columnCmsEntry != null) {
            topTitle.setText(columnCmsEntry.getName());
        }
    }

    @Override
    protected void setRefreshTopView(LinearLayout parent) {
        super.setRefreshTopView(parent);
        // With attachToRoot true, inflate returns parent itself, so the visibility set below
        // applies to the whole parent container.
        View view = LayoutInflater.from(context).inflate(R.layout.dz_header_layout, parent, true);
        topTitle = view.findViewById(R.id.top_dz_title);
        int visible = isShowHeader ? View.VISIBLE : View.GONE;
        view.setVisibility(visible);

    }
}
