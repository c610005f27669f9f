package com.zaltenex.ghost.widget.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps web links in the view and drops links of other schemes, which no page of the class
 * needs to leave the app for.
 */
public class WebViewClientExt extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return url == null || !(url.startsWith("http://") || url.startsWith("https://"));
    }
}
