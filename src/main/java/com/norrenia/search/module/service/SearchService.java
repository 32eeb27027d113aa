/*
 * Starts DefaultFragmentActivity hosting SearchFragment, with the service id as its argument. The
 * one-argument form passes -1, which SearchFragment's query treats as no column filter, so the
 * search covers every account; init does nothing.
 */
package com.norrenia.search.module.service;

import android.content.Context;
import android.os.Bundle;

import com.norrenia.core.base.activity.DefaultFragmentActivity;
import com.norrenia.modulecommon.search.ISearchService;
import com.norrenia.search.ui.SearchFragment;

/**
 * Opens the search screen, over all service accounts or one (serviceId).
 */
public class SearchService implements ISearchService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void goSearchActivity(Context context) {
        goSearchActivity(context, -1);
    }

    @Override
    public void goSearchActivity(Context context, long serviceId) {
        Bundle bundle = new Bundle();
        bundle.putLong(SearchFragment.KEY_SERVICE_ID, serviceId);
        DefaultFragmentActivity.start(context, SearchFragment.class.getName(), bundle);
    }
}
