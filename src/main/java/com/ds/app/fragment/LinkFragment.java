/*
 * Loads the URL given under PARAMS_URL through BaseAndroidWebFragment and runs a script from the
 * arguments each time onWebPageFinished is called.
 */
package com.ds.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.norrenia.core.base.fragment.BaseAndroidWebFragment;

/** A link column: its web page, with the column's script run once the page has loaded. */
public class LinkFragment extends BaseAndroidWebFragment {

    private static final String PARAMS_JS = "LinkFragment_js";

    public static LinkFragment newInstance(String url, String js) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAMS_URL, url);
        bundle.putString(PARAMS_JS, js);
        LinkFragment fragment = new LinkFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onWebPageFinished(WebView view, String url) {
        // Without arguments or without a script, the page is just shown.
        String js = getArguments() == null ? null : getArguments().getString(PARAMS_JS);
        if (!TextUtils.isEmpty(js)) {
            // The null callback discards whatever the script returns.
            view.evaluateJavascript(js, null);
        }
    }
}
