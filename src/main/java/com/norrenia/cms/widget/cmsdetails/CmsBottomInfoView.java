package com.norrenia.cms.widget.cmsdetails;

import android.content.Context;
import android.graphics.Color;

import com.norrenia.cms.ui.activity.details.detail.BlockType;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;

import javax.annotation.Nonnull;

/** Source line under the body (not in the page's block list, so the page never builds it). */
public class CmsBottomInfoView extends CmsContentBlock {

    public CmsBottomInfoView(Context context) {
        super(context);
    }

    @Override
    public void setContentEntry(@Nonnull ContentCmsInfoEntry entry) {
        removeAllViews();
        addText("来源：" + field(entry, "source"), 12, Color.GRAY);
        setVisibility(VISIBLE);
    }

    @Override
    public BlockType getType() {
        return BlockType.bottomInfo;
    }
}
