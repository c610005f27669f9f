package com.zaltenex.ghost.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * A web view for the class's pages: JavaScript on, the page loaded by url, script calls into the
 * page, and touches that can be turned off so a page only shows.
 */
public class WebViewExt extends WebView {

    private boolean touchable = true;
    private String pageUrl;

    public WebViewExt(Context context) {
        super(context);
        init();
    }

    public WebViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WebViewExt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClientExt());
    }

    public synchronized void loadPage(String url) {
        pageUrl = url;
        loadUrl(url);
    }

    public void loadPageUrl(String url) {
        loadPage(url);
    }

    public void openUrl(String url) {
        loadPage(url);
    }

    /** The url last given to loadPage. */
    public String getPageUrl() {
        return pageUrl;
    }

    /** Loads the last page again, as it was before the user worked on it. */
    public void resetState() {
        if (pageUrl != null) {
            loadUrl(pageUrl);
        }
    }

    /** Runs a script, such as "paySuccess()", in the page. */
    public void runJavaScript(String script) {
        evaluateJavascript(script, null);
    }

    public void runJavascript(String script) {
        runJavaScript(script);
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public boolean isTouchable() {
        return touchable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return touchable && super.dispatchTouchEvent(event);
    }
}
