package com.norrenia.serviceaccounts.ui.fragment;

/**
 * Tab "follow": the service accounts the signed-in user follows.
 */
public class ServiceAccountFocusFragment extends ColumnListFragment {

    @Override
    protected boolean followedOnly() {
        return true;
    }
}
