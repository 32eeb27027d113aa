package com.norrenia.core.base.fragment;

/** Base of fragments that refresh themselves; updateAutoRefresh is the refresh hook. */
public abstract class BaseAutoRefreshFragment extends BaseFragment {
    public void updateAutoRefresh() {
    }
}
