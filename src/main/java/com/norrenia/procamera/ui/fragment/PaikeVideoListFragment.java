package com.norrenia.procamera.ui.fragment;


import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrenia.core.utils.Util;
import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.modulecommon.procamera.model.ContentModel;
import com.norrenia.procamera.R;
import com.norrenia.procamera.api.PaikeApi;
import com.norrenia.procamera.entity.PaikeListDataBean;

import java.util.ArrayList;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Base of the paike video grids; a tap opens the vertical video pager at that video.
 */
public abstract class PaikeVideoListFragment extends PaikeListFragment<ContentModel> {
    /** theme id that PagerActivity never pages: used for lists that are not one theme's videos */
    static final long NO_THEME = -2001;

    /** Theme of the videos (NO_THEME for other lists); the pager pages on through it. */
    protected long themeId() {
        return NO_THEME;
    }

    protected String themeName() {
        return "";
    }

    /** Sort order the pager asks the next pages in. */
    protected int sort() {
        return 0;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getContext(), 2);
    }

    /** By default the theme's videos in sort() order. */
    @Override
    protected Observable<PaikeListDataBean> loadPage(Map<String, Object> params) {
        params.put("sort", sort());
        return PaikeApi.getInstance().getThemeContents(themeId(), params);
    }

    @Override
    protected BaseQuickAdapter<ContentModel, BaseViewHolder> createAdapter() {
        return new BaseQuickAdapter<ContentModel, BaseViewHolder>(R.layout.paike_video_item) {
            @Override
            protected void convert(BaseViewHolder helper, ContentModel item) {
                helper.setText(R.id.paike_item_title, item.getTitle());
                helper.setText(R.id.paike_item_author, item.getNickname());
                Util.LoadThumebImage(helper.getView(R.id.paike_item_cover), item.getCover_url(), null);
            }
        };
    }

    @Override
    protected void onItemClick(int position) {
        RouteCenter.procameraRouter().routeContentList(
                requireActivity(), sort(), themeId(), themeName(), position, new ArrayList<>(adapter.getData()));
    }
}
