/*
 * Hosts a WebView built in code. It shows the page at the "url" argument, or the HTML in the
 * "content" argument when url is empty. onCreateView reads the arguments, replaces any earlier
 * WebView and configures it in initWebView. onDestroyView detaches and destroys the WebView and
 * nulls the field, which is why most helpers check for null. Subclasses hook in through
 * onPageLoaded, shouldOverrideUrl and onUrlLoading, and vertical scroll checks and flings from the
 * scrolling parent are forwarded to the WebView.
 */
package com.lorlanex.android.tiku.frg;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorlanex.android.tiku.common.base.ScrollLayoutViewPagerFragment;
import com.lorlanex.android.tiku.utils.AppUtils;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * webView基础类
 */

public class WebViewFragment extends ScrollLayoutViewPagerFragment {

    private WebView webView;

    private String url;
    private String content;

    /**
     * Must run after webView is created and url and content are read, because it ends by loading
     * one of them.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setUserAgentString(AppUtils.getUserAgent(getActivity(), true));

        webView.setWebChromeClient(
                new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        super.onProgressChanged(view, newProgress);

                        // 界面加载完毕
                        LogUtils.v(this, "configWebView onProgressChanged="+newProgress);
                        // Only the value 100 hides the loading indicator and calls onPageLoaded;
                        // lower progress values are just logged.
                        if(newProgress == 100) {
                            dismissLoading();
                            onPageLoaded();
                        }

                    }
                }

        );

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes a page with a certificate error stop loading instead of going
                // on.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The decision is left to shouldOverrideUrl; its default of false lets the WebView
                // open the link itself.
                return shouldOverrideUrl(view,url);
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
        });

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Back is consumed, and only while the WebView has history.
                // The key-up and all other keys return false and go on to the rest of the view
                // tree.
                if(event.getAction() == KeyEvent.ACTION_DOWN){
                    if(keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()){
                        //监听webView返回键
                        webView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });

        // With no url, content is loaded as HTML with a null base URL. Both branches go through
        // the Sensors Data helper instead of calling the WebView directly.
        if(StringUtils.isEmpty(url)){
            SensorsDataAutoTrackHelper.loadDataWithBaseURL(webView, null, content, "text/html", "utf-8", null);
        }else{
            SensorsDataAutoTrackHelper.loadUrl(webView, url);
        }
    }

    /**
     * Called each time progress reaches 100. Empty by default, for subclasses to override.
     */
    protected void onPageLoaded() {

    }

    /**
     * Return true to handle the url in a subclass and keep the WebView from loading it.
     */
    protected boolean shouldOverrideUrl(WebView view, String url) {
        return false;
    }

    /** Loads url in the page; false when the page has no view yet. */
    protected boolean onUrlLoading(String url) {
        if (webView == null || StringUtils.isEmpty(url)) {
            return false;
        }
        // Stores the url so the field reflects the page most recently requested.
        this.url = url;
        SensorsDataAutoTrackHelper.loadUrl(webView, url);
        return true;
    }

    /** Empties the page and its history, before another address is loaded. */
    protected void resetWebView() {
        if (webView != null) {
            webView.stopLoading();
            webView.clearHistory();
            webView.loadUrl("about:blank");
        }
    }

    /** Loads the current page again. */
    protected void refreshPage() {
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // While there is no view this returns false, so the parent handles the scroll.
        return webView != null && webView.canScrollVertically(direction);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("url");
            content = bundle.getString("content");
        }

        // A WebView left over from an earlier view is destroyed before a new one replaces it.
        if (webView != null) {
            webView.destroy();
        }
        webView = new WebView(getContext());
        initWebView();
        return webView;
    }

    @Override
    public void onFlingOver(int y, long duration) {
        // y is passed as the vertical fling velocity, with no horizontal velocity; duration is not
        // used.
        if (webView != null) {
            // 模拟惯性滚动
            webView.flingScroll(0, y);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            // The WebView is taken out of its parent before destroy, so no destroyed view stays in
            // the hierarchy.
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
            // Nulling the field is what the null checks in the other methods rely on.
            webView = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // There is no null check here or in onResume, so both expect the view to exist between
        // onCreateView and onDestroyView.
        webView.onPause();
    }

    @Override
    public void onResume() {
        webView.onResume();
        super.onResume();
    }
}
