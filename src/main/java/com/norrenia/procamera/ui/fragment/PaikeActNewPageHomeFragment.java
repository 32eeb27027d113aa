/*
 * Serves the paike home list in two modes, picked by themeId. With no theme, it adds a horizontal
 * row of theme cards to the header and pages through all videos via getContents with the sort
 * argument. With a theme, it uses the base's per-theme loading. Every newInstance overload funnels
 * into the six-argument one, which writes the keys read later by onCreateView,
 * createLayoutManager, themeId, sort and the base.
 */
package com.norrenia.procamera.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;
import com.norrenia.core.base.activity.DefaultFragmentActivity;
import com.norrenia.core.model.BaseListModel;
import com.norrenia.procamera.api.PaikeApi;
import com.norrenia.procamera.entity.ActivityInfoEntry;
import com.norrenia.procamera.entity.PaikeListDataBean;
import com.norrenia.procamera.widget.HotPaiKeView;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Paike home: the activities (themes) as a row of cards over all videos, or, when a theme is given,
 * that theme's videos. Arguments: isShowHeader / isShowTitle, isRefresh, isStaggered, isShowBack,
 * theme_id (String) or the PRRAM long, sort from tab_index / type, item_position.
 */
public class PaikeActNewPageHomeFragment extends PaikeVideoListFragment {
    private static final String KEY_SHOW_TITLE = "isShowTitle";
    private static final String KEY_THEME_ID = "theme_id";
    private static final String KEY_SORT = "sort";

    /**
     * Defaults: refresh on, not staggered, sort 0, no scroll target and no theme.
     */
    public static Fragment newInstance(boolean isShowHeader) {
        return newInstance(isShowHeader, true, false, 0, 0);
    }

    public static Fragment newInstance(boolean isRefresh, boolean isStagger, boolean isShowHeader) {
        return newInstance(isShowHeader, isRefresh, isStagger, 0, 0);
    }

    /**
     * tabIndex becomes the stored sort value. The theme id is null, so themeId falls back to
     * KEY_PARAM, which these overloads never set, and the result is NO_THEME.
     */
    public static Fragment newInstance(boolean isShowHeader, boolean isRefresh, boolean isStagger, int tabIndex, int itemPosition) {
        return newInstance(isShowHeader, isRefresh, isStagger, null, tabIndex, itemPosition);
    }

    public static Fragment newInstance(boolean isShowHeader, boolean isRefresh, boolean isStagger, String themeId, int type, int itemPosition) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_SHOW_HEADER, isShowHeader);
        args.putBoolean(KEY_REFRESH, isRefresh);
        args.putBoolean(KEY_STAGGERED, isStagger);
        // Stored as a String; themeId accepts it only when it is non-empty and made of digits
        // only.
        args.putString(KEY_THEME_ID, themeId);
        args.putInt(KEY_SORT, type);
        args.putInt(KEY_ITEM_POSITION, itemPosition);
        PaikeActNewPageHomeFragment fragment = new PaikeActNewPageHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        Bundle args = requireArguments();
        // Either flag shows the fixed header title.
        if (args.getBoolean(KEY_SHOW_HEADER) || args.getBoolean(KEY_SHOW_TITLE)) {
            setHeaderTitle("拍客");
        }
        // The theme row is built only on the all-videos page.
        if (themeId() == NO_THEME) {
            loadThemes();
        }
        return root;
    }

    /** The themes as a row of cards in the header. */
    private void loadThemes() {
        // The scroll view and its row join the header at once; cards fill the row when the theme
        // list arrives.
        HorizontalScrollView scroll = new HorizontalScrollView(getContext());
        LinearLayout row = new LinearLayout(getContext());
        scroll.addView(row);
        header.addView(scroll);
        Map<String, Object> params = new HashMap<>();
        // Only the first page of themes becomes cards, at most PAGE_SIZE (20) of them.
        params.put("page", 1);
        params.put("size", PAGE_SIZE);
        PaikeApi.getInstance().getThemes(params).compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<BaseListModel<ActivityInfoEntry>>() {
                    @Override
                    protected void onSuccess(BaseListModel<ActivityInfoEntry> list) {
                        // When the view is gone or the server sent no list, the header is left as
                        // it was.
                        if (getView() == null || list.getData() == null) {
                            return;
                        }
                        header.setVisibility(View.VISIBLE);
                        for (int i = 0; i < list.getData().size(); i++) {
                            ActivityInfoEntry theme = list.getData().get(i);
                            HotPaiKeView card = new HotPaiKeView(getContext());
                            // The index sets the card's rank, so the first theme shows TOP1. The
                            // id is passed as text, and the card parses it back when tapped.
                            card.setData(theme.getName(), String.valueOf(theme.getId()), theme.getCount(), i);
                            row.addView(card);
                        }
                    }
                });
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        if (requireArguments().getBoolean(KEY_STAGGERED)) {
            // Two columns whose items may differ in height.
            return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        }
        return super.createLayoutManager();
    }

    @Override
    protected long themeId() {
        Bundle args = requireArguments();
        String themeId = args.getString(KEY_THEME_ID);
        // Example: "15" gives 15. "abc", "-3" or an empty string falls through to KEY_PARAM, since
        // isDigitsOnly rejects any non-digit. A digit string too long for a long makes parseLong
        // throw NumberFormatException.
        if (!TextUtils.isEmpty(themeId) && TextUtils.isDigitsOnly(themeId)) {
            return Long.parseLong(themeId);
        }
        long paikeId = args.getLong(DefaultFragmentActivity.KEY_PARAM);
        // A KEY_PARAM of 0 or less, including an absent one, means all videos.
        return paikeId > 0 ? paikeId : NO_THEME;
    }

    @Override
    protected int sort() {
        return requireArguments().getInt(KEY_SORT, 0);
    }

    @Override
    protected Observable<PaikeListDataBean> loadPage(Map<String, Object> params) {
        // A theme page goes through the base's getThemeContents. Otherwise sort is added to the
        // page and size params the base already put in, and all videos are fetched.
        if (themeId() != NO_THEME) return super.loadPage(params);
        params.put("sort", sort());
        return PaikeApi.getInstance().getContents(params);
    }
}
