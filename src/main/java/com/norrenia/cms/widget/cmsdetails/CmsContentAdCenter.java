/*
 * Middle ad slot: uses the page ad stored under "adCenter" and reports the AdCenter block type.
 */
package com.norrenia.cms.widget.cmsdetails;

import android.content.Context;

import com.norrenia.cms.ui.activity.details.detail.BlockType;

/** The middle ad of the detail page. */
public class CmsContentAdCenter extends CmsContentAd {

    public CmsContentAdCenter(Context context) {
        super(context, "adCenter");
    }

    @Override
    public BlockType getType() {
        return BlockType.AdCenter;
    }
}
