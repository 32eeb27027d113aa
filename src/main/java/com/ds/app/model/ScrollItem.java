package com.ds.app.model;

import androidx.fragment.app.Fragment;

/** One page of a column pager: its title and fragment. */
public class ScrollItem {
    private final String itemTitle;
    private final Fragment fragment;

    public ScrollItem(String itemTitle, Fragment fragment) {
        this.itemTitle = itemTitle;
        this.fragment = fragment;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
