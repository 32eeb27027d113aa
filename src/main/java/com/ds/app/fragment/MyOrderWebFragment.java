package com.ds.app.fragment;

import com.norrenia.lzcms.liveroom.fragment.VoteWebFragment;

public class MyOrderWebFragment extends VoteWebFragment {

    @Override
    protected String getWebUrl() {
        // The orders page path is appended directly to getUrlScheme().
        return getUrlScheme() + "/eshop/orders";
    }

}
