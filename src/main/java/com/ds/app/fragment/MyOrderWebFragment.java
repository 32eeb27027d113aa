/*
 * Points the inherited web fragment at the orders page by appending /eshop/orders to the url
 * scheme.
 */
package com.ds.app.fragment;

import com.norrenia.core.common_components.web.VoteWebFragment;

public class MyOrderWebFragment extends VoteWebFragment {

    @Override
    protected String getWebUrl() {
        return getUrlScheme() + "/eshop/orders";
    }

}
