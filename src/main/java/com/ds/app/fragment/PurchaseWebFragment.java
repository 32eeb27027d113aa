/*
 * Points the inherited web fragment at a commodity purchase page whose id and count come from the
 * fragment arguments.
 */
package com.ds.app.fragment;

import android.os.Bundle;

import com.norrenia.core.common_components.web.VoteWebFragment;

public class PurchaseWebFragment extends VoteWebFragment {

//    /eshop/commodities/{id}/purchase?count={count}
//    id->商品id, count->数量

    public static final String COMMODITY_ID = "commodity_id";
    public static final String COUNT = "count";

    @Override
    protected String getWebUrl() {
        long commodityId = 0;
        int count = 0;

        Bundle bundle = getArguments();
        // With no arguments or missing keys, both values stay 0. Arguments id 42 and count 3 give
        // getUrlScheme() + "/eshop/commodities/42/purchase?count=3".
        if (bundle != null) {
            commodityId = getArguments().getLong(COMMODITY_ID, 0);
            count = getArguments().getInt(COUNT, 0);
        }

        return getUrlScheme() + "/eshop/commodities/" + commodityId + "/purchase?count=" + count;
    }
}
