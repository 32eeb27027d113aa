package com.norrenia.procamera.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.norrenia.procamera.api.PaikeApi;
import com.norrenia.procamera.entity.PaikeListDataBean;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Grid of the videos of one paike activity (theme), scrolled to item_position.
 */
public class ActivityGridFragment extends PaikeVideoListFragment {
    private static final String KEY_THEME_ID = "theme_id";

    public static Fragment newInstance(long themeId, int itemPosition) {
        ActivityGridFragment fragment = new ActivityGridFragment();
        Bundle args = new Bundle();
        args.putLong(KEY_THEME_ID, themeId);
        args.putInt(KEY_ITEM_POSITION, itemPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected long themeId() {
        return requireArguments().getLong(KEY_THEME_ID);
    }

    @Override
    protected Observable<PaikeListDataBean> loadPage(int page, int size) {
        Map<String, Object> params = new HashMap<>();
        params.put("sort", sort());
        params.put("page", page);
        params.put("size", size);
        return PaikeApi.getInstance().getThemeContents(themeId(), params);
    }
}
