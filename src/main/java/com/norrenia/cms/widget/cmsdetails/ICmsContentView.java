package com.norrenia.cms.widget.cmsdetails;

import com.norrenia.cms.ui.activity.details.detail.BlockType;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;

import javax.annotation.Nonnull;

/** A block of the detail page; it receives the content each time the page gets it. */
public interface ICmsContentView {
    void setContentEntry(@Nonnull ContentCmsInfoEntry entry);

    BlockType getType();
}
