package com.ds.app.fragment;

import com.ds.app.business.HeadlineListManager;
import com.norrenia.core.global_config.api_config.AppApiManager;

/** The hosts (presenters) from the live server as a two-column grid; a tap opens the host. */
public class HostListFragment extends ColumnContentListFragment {

    @Override
    protected int getSpanCount() {
        return 2;
    }

    @Override
    protected HeadlineListManager createListManager(long columnId, String machineCode) {
        return new HeadlineListManager(context, "host", 0, null) {
            @Override
            protected String getUrl(int page, int size) {
                return AppApiManager.getInstance().getBaseServerUrl() + "/live/hosts?page=" + page + "&size=" + size;
            }
        };
    }
}
