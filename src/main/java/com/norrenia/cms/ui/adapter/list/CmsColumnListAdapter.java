/*
 * Chooses each row's view type from its entry alone, then uses that type both to pick the row's
 * layout and to fill the row. Notice and slider rows are drawn by three view helpers. All other
 * types go to the item providers, which are held in a SparseArray under their own viewType().
 * viewType must therefore return only values that a helper or a registered provider handles.
 */
package com.norrenia.cms.ui.adapter.list;

import android.content.Context;
import android.util.SparseArray;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.norrenia.cms.ui.adapter.list.holder.RollStickyTypeProvider;
import com.norrenia.cms.ui.adapter.list.holder.cmsService.CmsServiceGroupTypeProvider;
import com.norrenia.cms.ui.adapter.list.holder.cmsService.CmsServiceNoneTypeProvider;
import com.norrenia.cms.ui.adapter.list.holder.cmsService.CmsServiceSingleTypeProvider;
import com.norrenia.cms.ui.adapter.list.holder.notice.INoticeView;
import com.norrenia.cms.ui.adapter.list.holder.notice.NoticeDoubleView;
import com.norrenia.cms.ui.adapter.list.holder.notice.NoticeSingleView;
import com.norrenia.cms.ui.adapter.list.holder.slider.banner_columns.SliderBannerColumnsView;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a column list: the item providers by their view type, and the notice and slider
 * rows, chosen by the entry's type (roll_sticky, notice, notice_double, slider) or, for a plain
 * content, by its pictures.
 */
public class CmsColumnListAdapter extends BaseQuickAdapter<ContentCmsEntry, BaseViewHolder> {
    public static final int TYPE_NOTICE = 17;
    public static final int TYPE_NOTICE_DOUBLE = 18;
    public static final int TYPE_SLIDER = 19;

    private final SparseArray<BaseItemProvider<ContentCmsEntry, BaseViewHolder>> providers = new SparseArray<>();
    private final INoticeView noticeSingle = new NoticeSingleView();
    private final INoticeView noticeDouble = new NoticeDoubleView();
    private final SliderBannerColumnsView slider = new SliderBannerColumnsView();

    public CmsColumnListAdapter(Context context) {
        // Layout id 0 and an empty list: rows are added later through the adapter's data methods,
        // and getLayoutId supplies each layout by view type.
        super(0, new ArrayList<>());
        List<BaseItemProvider<ContentCmsEntry, BaseViewHolder>> list = new ArrayList<>();
        list.add(new RollStickyTypeProvider());
        list.add(new CmsServiceNoneTypeProvider());
        list.add(new CmsServiceSingleTypeProvider());
        list.add(new CmsServiceGroupTypeProvider());
        for (BaseItemProvider<ContentCmsEntry, BaseViewHolder> p : list) {
            // Each provider gets the context and is then stored under its viewType(); a later
            // provider with the same type would replace an earlier one.
            p.mContext = context;
            providers.put(p.viewType(), p);
        }
    }

    public static int viewType(ContentCmsEntry entry) {
        // A null type is treated as "", which falls to the default branch, because switching on a
        // null String would throw.
        String type = entry.getType() == null ? "" : entry.getType();
        switch (type) {
            case "roll_sticky":
                // The literal 16 has no constant here; it has to equal the viewType() of a
                // registered provider, since getLayoutId and convert look it up in providers.
                return 16;
            case "notice":
                return TYPE_NOTICE;
            case "notice_double":
                return TYPE_NOTICE_DOUBLE;
            case "slider":
                return TYPE_SLIDER;
            default:
                // Example: three or more thumbnails give 3; one or two give 0; none gives 0 for a
                // video entry and 2 otherwise.
                int pictures = entry.getThumbnail_urls() == null ? 0 : entry.getThumbnail_urls().size();
                if (pictures >= 3) {
                    return 3;
                }
                return pictures > 0 || entry.showVideoPlay() ? 0 : 2;
        }
    }

    @Override
    protected int getDefItemViewType(int position) {
        return viewType(getItem(position));
    }

    @Override
    protected int getLayoutId(int viewType) {
        // The helper types are checked before the provider map, so types 17 to 19 never reach it.
        if (viewType == TYPE_NOTICE) {
            return noticeSingle.getViewLayout();
        } else if (viewType == TYPE_NOTICE_DOUBLE) {
            return noticeDouble.getViewLayout();
        } else if (viewType == TYPE_SLIDER) {
            return slider.getViewLayout();
        }
        return providers.get(viewType).layout();
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentCmsEntry item) {
        int type = helper.getItemViewType();
        // The layout position is passed on, so the helpers get each row's place in the list.
        int position = helper.getLayoutPosition();
        if (type == TYPE_NOTICE) {
            noticeSingle.covertData(helper.itemView, item, position);
        } else if (type == TYPE_NOTICE_DOUBLE) {
            noticeDouble.covertData(helper.itemView, item, position);
        } else if (type == TYPE_SLIDER) {
            slider.covertData(helper.itemView, item, position);
        } else {
            providers.get(type).convert(helper, item, position);
        }
    }
}
