/*
 * Opens the shop page: the base web fragment's scheme with "/eshop" appended.
 */
package com.ds.app.fragment;

import com.norrenia.core.base.fragment.BaseAndroidWebFragment;

/** The web shop's home page. */
public class WebShopFragment extends BaseAndroidWebFragment {

    @Override
    protected String getWebUrl() {
        return getUrlScheme() + "/eshop";
    }
}
