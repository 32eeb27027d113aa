/*
 * Shows the title in large text, then a grey line that joins the source, the formatted publish
 * time and the read count, leaving out any part that is empty.
 */
package com.norrenia.cms.widget.cmsdetails;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.norrenia.cms.ui.activity.details.detail.BlockType;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.annotation.Nonnull;

/** Title, source, publish time and reads of the content. */
public class CmsContentInfo extends CmsContentBlock {

    public CmsContentInfo(Context context) {
        super(context);
    }

    @Override
    public void setContentEntry(@Nonnull ContentCmsInfoEntry entry) {
        removeAllViews();
        addText(entry.getTitle(), 20, Color.BLACK);
        StringBuilder line = new StringBuilder(field(entry, "source"));
        String time = field(entry, "publish_time");
        if (!TextUtils.isEmpty(time)) {
            // publish_time is read as milliseconds since the epoch. field has already turned a
            // whole Double into plain digits, and the result is formatted as yyyy-MM-dd HH:mm.
            line.append("  ").append(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(time))));
        }
        if (!TextUtils.isEmpty(field(entry, "view_count"))) {
            line.append("  ").append(field(entry, "view_count")).append("阅读");
        }
        // trim drops the leading spaces left when the source is empty.
        addText(line.toString().trim(), 12, Color.GRAY);
        setVisibility(VISIBLE);
    }

    @Override
    public BlockType getType() {
        return BlockType.info;
    }
}
