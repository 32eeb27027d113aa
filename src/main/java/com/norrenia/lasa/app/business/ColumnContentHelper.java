package com.norrenia.lasa.app.business;

import android.app.Activity;

/** Column content helper of the officials page; the page only creates it. */
public class ColumnContentHelper {
    private final Activity activity;

    public ColumnContentHelper(Activity activity) {
        this.activity = activity;
    }
}
