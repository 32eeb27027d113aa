/*
 * PaikeVideoListFragment subclass that keeps its theme id and scroll position in its arguments.
 * themeId reads the id back, so the fragment must be built through newInstance.
 */
package com.norrenia.procamera.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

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
        // requireArguments throws if no arguments were set, and getLong gives 0 when the key is
        // missing.
        return requireArguments().getLong(KEY_THEME_ID);
    }
}
