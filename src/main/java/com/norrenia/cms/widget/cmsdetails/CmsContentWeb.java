package com.norrenia.cms.widget.cmsdetails;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.norrenia.cms.api.CmsApi;
import com.norrenia.cms.ui.activity.details.detail.BlockType;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;

import javax.annotation.Nonnull;

/** The body of the content: the server's body page of it in a WebView. */
public class CmsContentWeb extends FrameLayout implements ICmsContentView {

    public interface WebListener {
        void onPageStart(String url);

        void onPageFinished(String url);
    }

    private final WebView webView;
    private WebListener webListener;
    private long loadedId;

    public CmsContentWeb(Context context) {
        super(context);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (webListener != null) {
                    webListener.onPageStart(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (webListener != null) {
                    webListener.onPageFinished(url);
                }
            }
        });
        addView(webView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setWebListener(WebListener webListener) {
        this.webListener = webListener;
    }

    public WebView getWebView() {
        return webView;
    }

    /** Loads the body once per content; the page calls setContentEntry again when the ads arrive. */
    @Override
    public void setContentEntry(@Nonnull ContentCmsInfoEntry entry) {
        if (loadedId != entry.getId()) {
            loadedId = entry.getId();
            webView.loadUrl(CmsApi.getCmsUrl() + "/contents/" + entry.getId() + "/body");
        }
    }

    /** Goes back in the body's history; false when there is nothing to go back to. */
    public boolean onKeyDown() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public BlockType getType() {
        return BlockType.web;
    }
}
