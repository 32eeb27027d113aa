/*
 * Same host as DefaultFragmentActivity, but its content is the title bar layout, with the title
 * read from the KEY_TITLE extra. getTitleBundle also stores a type value under KEY_TITLE_TYPE,
 * which this class does not read.
 */
package com.norrenia.core.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Hosts the named fragment under a title bar whose title comes from getTitleBundle. */
public class DzTopBarActivity extends DefaultFragmentActivity {
    public static final String KEY_TITLE_TYPE = "DzTopBarActivity_title_type";
    public static final String KEY_TITLE = "DzTopBarActivity_title";

    /**
     * start copies the extras of the Intent it is given, so a Bundle built here reaches
     * initContentView once it is put into that Intent.
     */
    public static Bundle getTitleBundle(int type, String title) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TITLE_TYPE, type);
        bundle.putString(KEY_TITLE, title);
        return bundle;
    }

    /**
     * Hides the parent's static start with the same signature; calling it through this class's
     * name launches this class.
     */
    public static void start(Context context, String fragmentName, Intent extras) {
        Intent intent = new Intent(context, DzTopBarActivity.class);
        if (extras != null && extras.getExtras() != null) {
            intent.putExtras(extras.getExtras());
        }
        intent.putExtra(KEY_FRAGMENT_NAME, fragmentName);
        startIntent(context, intent);
    }

    @Override
    protected int initContentView() {
        return initTopBarContentView(getIntent().getStringExtra(KEY_TITLE));
    }
}
