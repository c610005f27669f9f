/*
 * Loads the page named by the "url" extra into the layout's web view, with JavaScript on. Every
 * link stays inside that view. A failed load shows the error page with the failure's description.
 * Back steps through the view's history before it closes the screen.
 */
package com.lorlanex.android.tiku.common.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.ui.CryErrorPage;

/**
 * Shows the web page of the "url" extra (a kick-out notice, a forgotten-password page, a pushed
 * page), with an error page for when it cannot load.
 */
public class BaseWebViewActivity extends WebActivity {

    protected WebView mWebView;
    protected CryErrorPage mErrorPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web_view);
        mWebView = getWebView();
        mWebView.getSettings().setJavaScriptEnabled(true);
        mErrorPage = findViewById(R.id.error_page);
        String url = getIntent().getStringExtra("url");
        // With a missing or empty url the view stays blank and nothing is requested.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the url here and returning true keeps each link in this view, so no other app is
        // asked to open it.
        view.loadUrl(url);
        return true;
    }

    @Override
    protected void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        mErrorPage.setErrorDest(description).show(true);
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
