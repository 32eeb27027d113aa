/*
 * Loads a commodity detail page whose URL is the scheme plus "/eshop/commodities/" plus the id
 * argument: id 42 ends in "/eshop/commodities/42", and a missing id gives 0.
 */
package com.ds.app.fragment;

import com.norrenia.core.common_components.web.VoteWebFragment;

public class CommodityDetailsWebFragment extends VoteWebFragment {

    public static final String COMMODITY_ID="commodity_id";

    @Override
    protected String getWebUrl() {
        long commodityId=0;
        if(getArguments()!=null)
            commodityId=getArguments().getLong(COMMODITY_ID,0L);
       return getUrlScheme() + "/eshop/commodities/"+commodityId;
    }
}
