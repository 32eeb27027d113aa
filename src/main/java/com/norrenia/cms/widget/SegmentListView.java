/*
 * Shows one link per video segment, labelled 第1段, 第2段 and so on, and passes the tapped segment to
 * a listener set by the host.
 */
package com.norrenia.cms.widget;

import android.content.Context;

import com.norrenia.cms.ui.activity.details.detail.BlockType;
import com.norrenia.cms.widget.cmsdetails.CmsContentBlock;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;

import java.util.List;

import javax.annotation.Nonnull;

/** The video segments of a content with more than one; a tap plays that segment. */
public class SegmentListView extends CmsContentBlock {

    public interface OnItemClickListener {
        void onItemClick(ContentCmsInfoEntry.VideosBean videoBean);
    }

    /**
     * May be null; taps then do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public SegmentListView(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void setContentEntry(@Nonnull ContentCmsInfoEntry entry) {
        // Clearing first means a second entry doesn't add its links after the old ones.
        removeAllViews();
        List<ContentCmsInfoEntry.VideosBean> groups = entry.getVideoGroups();
        // A null, empty or single-segment list hides the block.
        if (groups == null || groups.size() < 2) {
            setVisibility(GONE);
            return;
        }
        for (int i = 0; i < groups.size(); i++) {
            // Each link captures its own bean, so a tap reports the segment at that position.
            ContentCmsInfoEntry.VideosBean bean = groups.get(i);
            addLink("第" + (i + 1) + "段", v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(bean);
                }
            });
        }
        setVisibility(VISIBLE);
    }

    @Override
    public BlockType getType() {
        return BlockType.segment;
    }
}
