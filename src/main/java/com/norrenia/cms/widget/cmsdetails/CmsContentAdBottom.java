/*
 * Bottom ad slot: uses the page ad stored under "adBottom" and reports the AdBottom block type.
 */
package com.norrenia.cms.widget.cmsdetails;

import android.content.Context;

import com.norrenia.cms.ui.activity.details.detail.BlockType;

/** The bottom ad of the detail page. */
public class CmsContentAdBottom extends CmsContentAd {

    public CmsContentAdBottom(Context context) {
        super(context, "adBottom");
    }

    @Override
    public BlockType getType() {
        return BlockType.AdBottom;
    }
}
