// Stand-in for AgentWeb's old package (com.just.library), on androidx Fragments: a WebView placed in a parent view, with a progress bar, title callback, history back and file chooser.
package com.just.library;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

/**
 * Built with with(fragment)...createAgentWeb().ready().go(url). To stay small this one class also plays
 * the library's loader, settings, web creator and life-cycle objects (getLoader() etc. return it).
 */
public class AgentWeb {
    private static final int FILE_CHOOSER_REQUEST = 0x2f1;

    private final Fragment fragment;
    private ViewGroup parent;
    private ViewGroup.LayoutParams layoutParams;
    private boolean useIndicator;
    private ChromeClientCallbackManager.ReceivedTitleCallback titleCallback;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;
    private WebView webView;
    private ProgressBar indicator;
    private ValueCallback<Uri[]> pendingFiles;

    private AgentWeb(Fragment fragment) {
        this.fragment = fragment;
    }

    public static AgentWeb with(Fragment fragment) {
        return new AgentWeb(fragment);
    }

    public AgentWeb setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
        this.parent = parent;
        this.layoutParams = layoutParams;
        return this;
    }

    public AgentWeb useDefaultIndicator() {
        useIndicator = true;
        return this;
    }

    public AgentWeb setReceivedTitleCallback(ChromeClientCallbackManager.ReceivedTitleCallback callback) {
        titleCallback = callback;
        return this;
    }

    public AgentWeb setWebViewClient(WebViewClient client) {
        webViewClient = client;
        return this;
    }

    public AgentWeb setWebChromeClient(WebChromeClient client) {
        webChromeClient = client;
        return this;
    }

    /** Creates the WebView (and the progress bar) inside the parent. */
    public AgentWeb createAgentWeb() {
        webView = new WebView(parent.getContext());
        WebSettings settings = webView.getSettings();
        // Only these two settings are turned on here, whereas the library's default settings turn
        // on a good deal more.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(webViewClient != null ? webViewClient : new WebViewClient());
        webView.setWebChromeClient(new ChromeClient());
        parent.addView(webView, layoutParams);
        if (useIndicator) {
            // The bar is added to the parent after the WebView, so where it appears depends on the
            // parent's own layout, whereas the library places its indicator over the top edge of
            // the web view.
            indicator = new ProgressBar(parent.getContext(), null, android.R.attr.progressBarStyleHorizontal);
            indicator.setMax(100);
            parent.addView(indicator, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (3 * parent.getResources().getDisplayMetrics().density)));
        }
        return this;
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        loadUrl(url);
        return this;
    }

    public AgentWeb getLoader() {
        return this;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public AgentWeb getAgentWebSettings() {
        return this;
    }

    public WebSettings getWebSettings() {
        return webView.getSettings();
    }

    public AgentWeb getWebCreator() {
        return this;
    }

    public WebView get() {
        return webView;
    }

    public AgentWeb getWebLifeCycle() {
        return this;
    }

    public void onPause() {
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }

    public void onDestroy() {
        if (webView.getParent() instanceof ViewGroup) ((ViewGroup) webView.getParent()).removeView(webView);
        webView.destroy();
    }

    /** Walks one step back in the page history; false when there is none. */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /** Hands the result of the file chooser that a page opened back to that page. */
    public void uploadFileResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILE_CHOOSER_REQUEST || pendingFiles == null) return;
        pendingFiles.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        pendingFiles = null;
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (indicator != null) {
                indicator.setProgress(newProgress);
                indicator.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
            if (webChromeClient != null) webChromeClient.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (titleCallback != null) titleCallback.onReceivedTitle(view, title);
            if (webChromeClient != null) webChromeClient.onReceivedTitle(view, title);
        }

        /**
         * Only this API 21 callback is handled here, whereas the library also handles the older
         * openFileChooser callbacks.
         */
        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
            if (pendingFiles != null) pendingFiles.onReceiveValue(null);
            pendingFiles = callback;
            try {
                fragment.startActivityForResult(params.createIntent(), FILE_CHOOSER_REQUEST);
            } catch (Exception e) {
                pendingFiles = null;
                callback.onReceiveValue(null);
            }
            return true;
        }
    }
}
