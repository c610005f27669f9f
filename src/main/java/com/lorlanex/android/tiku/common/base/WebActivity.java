/*
 * Wraps the layout's web_view. The first getWebView call finds it and installs a WebViewClient and
 * a WebChromeClient that forward each event to the protected methods here, so a subclass overrides
 * those methods rather than setting its own clients. The view is cached, which means the clients
 * are installed once. onDestroy destroys the view only if getWebView was ever called.
 */
package com.lorlanex.android.tiku.common.base;

import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorlanex.android.tiku.R;

/**
 * A screen around a web page: getWebView() finds the layout's web_view and hands the page's
 * events to the methods below, which the subclass overrides.
 */
public abstract class WebActivity extends BaseActivity {

    /**
     * Set on the first getWebView call and reused after that.
     */
    private WebView webView;

    protected WebView getWebView() {
        // findViewById needs the content view, so the first call must come after setContentView; a
        // layout without R.id.web_view leaves webView null and the next line throws.
        if (webView == null) {
            webView = findViewById(R.id.web_view);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Only the String-based callbacks are overridden; WebViewClient's
                    // request-based versions, left as they are, call these by default.
                    return WebActivity.this.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    return WebActivity.this.shouldInterceptRequest(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    WebActivity.this.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    WebActivity.this.onPageFinished(view, url);
                }

                // On newer platforms the request-based onReceivedError reaches this only for
                // failures of the main page, not of its sub-resources.
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    WebActivity.this.onReceivedError(view, errorCode, description, failingUrl);
                }
            });
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    WebActivity.this.onProgressChanged(view, newProgress);
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    WebActivity.this.onReceivedTitle(view, title);
                }
            });
        }
        return webView;
    }

    /** True when the page's own navigation to url is taken over here. */
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        // False lets the web view load the url itself.
        return false;
    }

    /** A response for url other than the network's, or null to load it from the network. */
    protected WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return null;
    }

    protected void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    protected void onPageFinished(WebView view, String url) {
    }

    protected void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    protected void onProgressChanged(WebView view, int progress) {
    }

    protected void onReceivedTitle(WebView view, String title) {
    }

    @Override
    protected void onDestroy() {
        // Skipped when getWebView was never called, since no view was fetched or given clients.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
