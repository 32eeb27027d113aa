package com.norrenia.procamera.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.norrenia.procamera.api.PaikeApi;
import com.norrenia.procamera.entity.PaikeListDataBean;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Paike videos whose title contains the search key (configId selects nothing on this server).
 */
public class SearchPaikeFragment extends PaikeVideoListFragment {
    private static final String KEY_SEARCH = "search_key";

    public static Fragment newInstance(boolean isShowHeader, String searchKey, int configId) {
        SearchPaikeFragment fragment = new SearchPaikeFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_SHOW_HEADER, isShowHeader);
        args.putString(KEY_SEARCH, searchKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        if (requireArguments().getBoolean(KEY_SHOW_HEADER)) {
            setHeaderTitle("搜索：" + requireArguments().getString(KEY_SEARCH, ""));
        }
        return root;
    }

    @Override
    protected Observable<PaikeListDataBean> loadPage(int page, int size) {
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", requireArguments().getString(KEY_SEARCH, ""));
        params.put("page", page);
        params.put("size", size);
        return PaikeApi.getInstance().getContents(params);
    }
}
