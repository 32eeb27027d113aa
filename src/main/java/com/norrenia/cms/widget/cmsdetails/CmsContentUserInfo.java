/*
 * Shows the content's author name as one line of dark gray 14-size text, rebuilding the block each
 * time the content arrives.
 */
package com.norrenia.cms.widget.cmsdetails;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.norrenia.cms.ui.activity.details.detail.BlockType;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;

import javax.annotation.Nonnull;

/** The author of the content. */
public class CmsContentUserInfo extends CmsContentBlock {

    public CmsContentUserInfo(Context context) {
        super(context);
    }

    @Override
    public void setContentEntry(@Nonnull ContentCmsInfoEntry entry) {
        removeAllViews();
        String author = field(entry, "author_name");
        // When the author is empty the block is still cleared, but its visibility is left as it
        // was.
        if (!TextUtils.isEmpty(author)) {
            addText(author, 14, Color.DKGRAY);
            setVisibility(VISIBLE);
        }
    }

    @Override
    public BlockType getType() {
        return BlockType.userInfo;
    }
}
