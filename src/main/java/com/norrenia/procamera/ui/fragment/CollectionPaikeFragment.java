/*
 * PaikeVideoListFragment subclass that lists the current user's collected videos. newInstance
 * stores isShowHeader under KEY_SHOW_HEADER, headerTitle supplies "我的收藏", and loadPage requests
 * users/current/collections with the params it is given.
 */
package com.norrenia.procamera.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.norrenia.procamera.api.PaikeApi;
import com.norrenia.procamera.entity.PaikeListDataBean;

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
    protected String headerTitle() {
        return "我的收藏";
    }

    @Override
    protected Observable<PaikeListDataBean> loadPage(Map<String, Object> params) {
        // The params map is forwarded unchanged as query parameters.
        return PaikeApi.getInstance().getCollections(params);
    }
}
