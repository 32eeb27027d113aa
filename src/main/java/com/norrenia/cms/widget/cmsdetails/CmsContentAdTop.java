/*
 * Top ad slot: uses the page ad stored under "adTop" and reports the AdTop block type.
 */
package com.norrenia.cms.widget.cmsdetails;

import android.content.Context;

import com.norrenia.cms.ui.activity.details.detail.BlockType;

/** The top ad of the detail page. */
public class CmsContentAdTop extends CmsContentAd {

    public CmsContentAdTop(Context context) {
        super(context, "adTop");
    }

    @Override
    public BlockType getType() {
        return BlockType.AdTop;
    }
}
