/*
 * Adds a JavaScript bridge named by JS_NAME to the web view after the base fragment sets up its
 * views. Bridge calls arrive on a WebView thread, so each hops to the UI thread: submitSuccess
 * shows a short toast through backHint, which subclasses may override, and back steps back through
 * page history or finishes the activity when there is none.
 */
package com.norrenia.core.common_components.web;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.norrenia.core.base.fragment.BaseAndroidWebFragment;

/**
 * Web page for votes and forms. The page calls window.DfsxApp.submitSuccess() when a submission is
 * done (this runs backHint()) and window.DfsxApp.back() to go back.
 */
public class VoteWebFragment extends BaseAndroidWebFragment {
    public static final String JS_NAME = "DfsxApp";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on mAgentWeb being set by the time super.onViewCreated returns.
        mAgentWeb.getWebCreator().get().addJavascriptInterface(new Bridge(), JS_NAME);
    }

    protected void backHint() {
        // A fragment no longer attached has no context, so no toast is shown.
        if (getContext() != null) {
            Toast.makeText(getContext(), "提交成功", Toast.LENGTH_SHORT).show();
        }
    }

    private class Bridge {
        @JavascriptInterface
        public void submitSuccess() {
            // If activity is null the call is dropped, since there is nothing to post to.
            if (activity != null) {
                activity.runOnUiThread(VoteWebFragment.this::backHint);
            }
        }

        @JavascriptInterface
        public void back() {
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    // When there is no history to step back through, back() returns false and the
                    // whole activity is closed.
                    if (!mAgentWeb.back()) {
                        activity.finish();
                    }
                });
            }
        }
    }
}
