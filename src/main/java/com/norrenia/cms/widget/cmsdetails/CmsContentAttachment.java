/*
 * Lists the attachments from the fieldsMap "attachments" entry as links; each link opens its url
 * through NewsDetailHelper, with the attachment's name as the title.
 */
package com.norrenia.cms.widget.cmsdetails;

import android.content.Context;

import com.norrenia.cms.business.details.NewsDetailHelper;
import com.norrenia.cms.ui.activity.details.detail.BlockType;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;
import com.norrenia.thirdloginandshare.share.ShareContent;

import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

/** The attachments of the content (fieldsMap "attachments": [{name, url}]); a tap opens one. */
public class CmsContentAttachment extends CmsContentBlock {

    public CmsContentAttachment(Context context) {
        super(context);
    }

    @Override
    public void setContentEntry(@Nonnull ContentCmsInfoEntry entry) {
        removeAllViews();
        Object list = entry.getFieldsMap() == null ? null : entry.getFieldsMap().get("attachments");
        // A missing map, a value that isn't a List, or an empty list hides the block.
        if (!(list instanceof List) || ((List<?>) list).isEmpty()) {
            setVisibility(GONE);
            return;
        }
        for (Object item : (List<?>) list) {
            // Each item is cast to a Map; String.valueOf turns a missing name or url into the text
            // "null".
            Map<?, ?> file = (Map<?, ?>) item;
            String name = String.valueOf(file.get("name"));
            String url = String.valueOf(file.get("url"));
            // name and url are captured per item, so each link opens its own file.
            addLink("附件：" + name, v -> {
                ShareContent content = new ShareContent();
                content.title = name;
                new NewsDetailHelper(getContext()).gotoWebUrl(content, url);
            });
        }
        setVisibility(VISIBLE);
    }

    @Override
    public BlockType getType() {
        return BlockType.attachment;
    }
}
