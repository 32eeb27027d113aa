/*
 * Searches paike videos. The search key from the arguments is sent as keyword to getContents for
 * every page, and with isShowHeader set, the header shows it after a fixed label. themeId stays
 * NO_THEME from the base, so taps open the pager with that value.
 */
package com.norrenia.procamera.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.norrenia.procamera.api.PaikeApi;
import com.norrenia.procamera.entity.PaikeListDataBean;

import java.util.Map;

import io.reactivex.Observable;

/**
 * Paike videos whose title contains the search key (configId selects nothing on this server).
 */
public class SearchPaikeFragment extends PaikeVideoListFragment {
    private static final String KEY_SEARCH = "search_key";

    /**
     * A null searchKey is stored as null; getString with a default then returns the empty string
     * in both reads below.
     */
    public static Fragment newInstance(boolean isShowHeader, String searchKey, int configId) {
        SearchPaikeFragment fragment = new SearchPaikeFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_SHOW_HEADER, isShowHeader);
        args.putString(KEY_SEARCH, searchKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String headerTitle() {
        return "搜索：" + requireArguments().getString(KEY_SEARCH, "");
    }

    @Override
    protected Observable<PaikeListDataBean> loadPage(Map<String, Object> params) {
        // Unlike the base's loadPage, no sort is added; page and size are already in params.
        params.put("keyword", requireArguments().getString(KEY_SEARCH, ""));
        return PaikeApi.getInstance().getContents(params);
    }
}
