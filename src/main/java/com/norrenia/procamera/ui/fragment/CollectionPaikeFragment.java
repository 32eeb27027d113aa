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
 * The videos the signed-in user collected.
 */
public class CollectionPaikeFragment extends PaikeVideoListFragment {

    public static Fragment newInstance(boolean isShowHeader) {
        CollectionPaikeFragment fragment = new CollectionPaikeFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_SHOW_HEADER, isShowHeader);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        if (requireArguments().getBoolean(KEY_SHOW_HEADER)) {
            setHeaderTitle("我的收藏");
        }
        return root;
    }

    @Override
    protected Observable<PaikeListDataBean> loadPage(int page, int size) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        return PaikeApi.getInstance().getCollections(params);
    }
}
