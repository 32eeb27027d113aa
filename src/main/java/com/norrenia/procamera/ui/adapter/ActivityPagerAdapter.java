/*
 * Pager over a growing list of short videos. getItem builds a FullVideoFragment and puts that
 * position's ContentModel into its arguments. update appends more videos and tells the pager the
 * count changed.
 */
package com.norrenia.procamera.ui.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norrenia.modulecommon.procamera.model.ContentModel;
import com.norrenia.procamera.ui.fragment.FullVideoFragment;

import java.util.ArrayList;

/**
 * One FullVideoFragment per video; only the current page is resumed. isUserContent changes nothing
 * in how a video is shown.
 */
public class ActivityPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The adapter's own list: the caller's list is copied into it, so later changes to the
     * caller's list do not reach the pager.
     */
    private final ArrayList<ContentModel> list = new ArrayList<>();

    public ActivityPagerAdapter(FragmentManager fm, ArrayList<ContentModel> list, boolean isUserContent) {
        // With this behavior only the page in view reaches onResume, and FullVideoFragment starts
        // playing in onResume, so only that page plays.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // A null list starts the pager empty.
        if (list != null) {
            this.list.addAll(list);
        }
    }

    @Override
    public Fragment getItem(int position) {
        FullVideoFragment fragment = new FullVideoFragment();
        Bundle args = new Bundle();
        args.putSerializable(FullVideoFragment.KEY_CONTENT, list.get(position));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    public void update(ArrayList<ContentModel> more) {
        // Appends only, so existing positions keep their videos; more must not be null.
        list.addAll(more);
        notifyDataSetChanged();
    }
}
