/*
 * Binds the media the user picked for upload: a thumbnail loaded from each item's real path and a
 * video marker. Delete taps are forwarded as child clicks to this adapter's listener.
 */
package com.norrenia.cluereport.adapter;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrenia.cluereport.R;
import com.norrenia.core.common_components.img.ImageManager;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class ReportCueUpFileAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder>{
    public ReportCueUpFileAdapter(List<LocalMedia> data) {
        super(R.layout.item_cue_up_file, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LocalMedia item) {
        // The marker is shown only when the picture library maps the item's MIME type to its video
        // type.
        baseViewHolder.setGone(R.id.cue_item_tv_up_file_video,PictureConfig.TYPE_VIDEO== PictureMimeType.getMimeType(item.getMimeType()));
        ImageManager.getImageLoader().loadImage(baseViewHolder.getView(R.id.cue_item_up_file_pic),item.getRealPath());
        baseViewHolder.addOnClickListener(R.id.cue_item_tv_up_file_delete);
    }
}
