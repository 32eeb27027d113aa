/*
 * Keeps the picked media plus one add cell at the end of the data; the add cell is recognised by
 * having neither a path nor a real path. Once the number of real files reaches maxNumber,
 * getItemCount hides that last entry. Callers must therefore keep the add cell last, which addTail
 * ensures.
 */
package com.norrenia.serviceaccounts.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.norrenia.core.common_components.img.ImageManager;
import com.norrenia.serviceaccounts.R;

import java.util.List;

/**
 * The picked files of a post with a trailing empty "add" cell. The add cell always stays last in
 * the data; it is not shown once maxNumber files are picked (9 images or 1 video).
 */
public class DragRecyclerAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {
    private int maxNumber = 9;

    public DragRecyclerAdapter(int layoutResId, List<LocalMedia> data) {
        super(layoutResId, data);
    }

    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
    }

    /** Makes sure the list ends with the add cell. */
    public void addTail(List<LocalMedia> list) {
        // A cell is added only when the list is empty or does not already end with one, so
        // repeated calls leave a single add cell.
        if (list.isEmpty() || !isAddCell(list.get(list.size() - 1))) {
            list.add(new LocalMedia());
        }
        notifyDataSetChanged();
    }

    public static boolean isAddCell(LocalMedia media) {
        return TextUtils.isEmpty(media.getPath()) && TextUtils.isEmpty(media.getRealPath());
    }

    private boolean isFull() {
        int files = 0;
        for (LocalMedia m : getData()) if (!isAddCell(m)) files++;
        return files >= maxNumber;
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // With maxNumber 9, nine files plus the add cell make 10 entries and 9 visible rows. Three
        // files plus the add cell show all 4.
        return count > 0 && isFull() ? count - 1 : count;
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        boolean add = isAddCell(item);
        ImageView thumb = helper.getView(R.id.commeng_ing_thumb);
        if (add) {
            thumb.setImageResource(R.drawable.svc_add_media);
        } else {
            // Uses the real path when it is set and falls back to the path otherwise.
            ImageManager.getImageLoader().loadImage(thumb, TextUtils.isEmpty(item.getRealPath()) ? item.getPath() : item.getRealPath());
        }
        // The delete button shows only on file cells. The video mark shows only on file cells
        // whose mime type maps to video.
        helper.setGone(R.id.commeng_ing_del_thumb, !add)
                .setGone(R.id.commeng_ing_video_mark, !add && PictureMimeType.getMimeType(item.getMimeType()) == PictureConfig.TYPE_VIDEO)
                .addOnClickListener(R.id.commeng_ing_del_thumb);
    }
}
