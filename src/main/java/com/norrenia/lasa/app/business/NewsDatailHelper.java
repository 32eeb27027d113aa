package com.norrenia.lasa.app.business;

import android.app.Activity;

import com.ds.app.navigation.NavigationManager;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;

/** Opens the detail page of a content through the program's navigation. */
public class NewsDatailHelper {
    private final Activity activity;

    public NewsDatailHelper(Activity activity) {
        this.activity = activity;
    }

    public void goDetail(ContentCmsEntry entry) {
        NavigationManager.navigation(activity, entry);
    }
}
