package com.norrenia.cms.widget.cmsdetails;

import android.content.Context;

import com.norrenia.cms.ui.activity.details.detail.BlockType;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;

import javax.annotation.Nonnull;

/** Share row in the body (not in the page's block list, so the page never builds it): opens the share sheet. */
public class CmsCenterShareView extends CmsContentBlock {

    public CmsCenterShareView(Context context) {
        super(context);
    }

    @Override
    public void setContentEntry(@Nonnull ContentCmsInfoEntry entry) {
        removeAllViews();
        addLink("分享", v -> CmsContentBottomView.share(v, entry));
        setVisibility(VISIBLE);
    }

    @Override
    public BlockType getType() {
        return BlockType.centerShare;
    }
}
