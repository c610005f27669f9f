/*
 * Applies one fixed set of WebView settings and clients to a given WebView, and turns page-load
 * failures into calls on an optional OnWebViewLoadingResListener. The constructor only stores the
 * view; nothing takes effect until setupWebView runs, and that call replaces any chrome or view
 * client already set. The listener is read as each error arrives, so it can be set before or after
 * setup.
 */
package com.zaltenex.newclass.mall.liveinfo.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorlanex.android.platform.widgets.HqWebView;

public class WebViewConfig {

    private WebView webView;
    private OnWebViewLoadingResListener listener;

    public WebViewConfig(WebView webView) {
        this.webView = webView;
    }

    public void setListener(OnWebViewLoadingResListener listener) {
        this.listener = listener;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setupWebView() {
        WebSettings webSettings = webView.getSettings();

        webSettings.setDefaultTextEncodingName("UTF-8");//设置默认为utf-8
        webSettings.setUseWideViewPort(true);//设置webview推荐使用的窗口，使html界面自适应屏幕
        webSettings.setLoadWithOverviewMode(true);//设置webview加载的页面的模式,缩放至屏幕的大小
        webSettings.setSupportZoom(true);

        //支持js
        webSettings.setJavaScriptEnabled(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        //不使用android自带的放大缩小控件
        webSettings.setBuiltInZoomControls(false);

        // This chrome client only defers to the default progress handling.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView v, String url) {
                super.onPageFinished(v, url);
                // Only an HqWebView gets its viewport script injected after each finished page; a
                // plain WebView is left as loaded.
                if (v instanceof HqWebView) {
                    ((HqWebView) v).injectViewportScript();
                }
            }

            @Override
            public void onPageStarted(WebView v, String url, Bitmap f) {
                super.onPageStarted(v, url, f);
            }

            // The older error callback. The newer overload below is overridden without calling
            // super, so on API 23 and later WebView errors do not reach this one.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                Log.e("tagError", "errorCode is " + errorCode);

                if (listener != null) {
                    listener.onLoadingError();
                }
            }

            /**
             * api 23 以后进入的是这个方法
             */
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                // Both the description and the numeric code are logged before the listener is
                // told.
                Log.e("tagerror", "errorCode is " + error.getDescription() + " " + error.getErrorCode());

                if (listener != null) {
                    listener.onLoadingSSLError();
                }
            }

            /**
             * 证书错误时会跳到这里
             */
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load of the page with the certificate error instead of
                // proceeding past it.
                handler.cancel();

                if (listener != null) {
                    listener.onLoadingSSLError();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning true tells the WebView not to load the requested URL itself, and
                // nothing here loads it, so links followed inside a page do not navigate. URLs
                // passed to loadUrl are not routed through this method.
                return true;
            }

        });
    }

    public interface OnWebViewLoadingResListener {

       void onLoadingSSLError();

       void onLoadingError();

    }
}
