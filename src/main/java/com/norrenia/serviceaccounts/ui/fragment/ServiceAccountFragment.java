package com.norrenia.serviceaccounts.ui.fragment;

/**
 * Tab "accounts": all service accounts.
 */
public class ServiceAccountFragment extends ColumnListFragment {

    @Override
    protected boolean followedOnly() {
        return false;
    }
}
