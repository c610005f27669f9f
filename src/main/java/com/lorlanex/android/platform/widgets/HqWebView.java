/*
 * WebView that configures itself on construction and passes page events to one optional
 * OnWebViewEventCallBack. Each constructor wraps the context with createCompatContext, then
 * setupWebSettings installs the view client, the chrome client and the settings. The clients read
 * the shared callBack field and fall back to WebView defaults when it is null. loadData and
 * injectViewportScript add a viewport meta tag and inline styles that fit images and text to the
 * screen width, and destroy tears the view down and detaches it from its parent.
 */
package com.lorlanex.android.platform.widgets;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorlanex.android.platform.R;

public class HqWebView extends WebView {

    /**
     * May be null; it is set through setCallBack and cleared in destroy.
     */
    private OnWebViewEventCallBack callBack;
    // 允许调试webview
    public static boolean debuggingEnabled = true;

    public HqWebView(Context context) {
        // The context is wrapped inline because the superclass call must be the first statement.
        super(createCompatContext(context));
        setupWebSettings();
    }

    public HqWebView(Context context, AttributeSet attrs) {
        super(createCompatContext(context), attrs);
        setupWebSettings();
    }

    public HqWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(createCompatContext(context), attrs, defStyleAttr);
        setupWebSettings();
    }

    public HqWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The four-argument WebView constructor exists from API 21.
        super(createCompatContext(context), attrs, defStyleAttr, defStyleRes);
        setupWebSettings();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebSettings(){
        // The request-object overload of shouldInterceptRequest exists only from API 21, so newer
        // devices get the subclass that adds it on top of the base client.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWebViewClient(new MyWebViewClientV21());
        } else {
            setWebViewClient(new MyWebViewClient());
        }
        setWebChromeClient(new MyWebChromeClient());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && debuggingEnabled && isAppDebuggable()) {
            setWebContentsDebuggingEnabled(true);
        }
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);// 设置允许访问文件数据
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(true);// 设置支持缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        // With multiple windows turned off, links that target a new window load in this same view.
        webSettings.setSupportMultipleWindows(false);
        webSettings.setAppCacheEnabled(true);// 支持缓存
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // LOAD_NO_CACHE makes every load go to the network without using the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    private boolean isAppDebuggable() {
        ApplicationInfo info = getContext().getApplicationInfo();
        // FLAG_DEBUGGABLE is set when the application is marked debuggable, as debug builds are; a
        // null info counts as not debuggable.
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public interface OnWebViewEventCallBack {
        void onWebPageStarted(WebView view, String url, Bitmap favicon);

        void onWebPageFinished(WebView view, String url);

        void onWebProgressChanged(WebView view, int newProgress);

        void onWebReceivedTitle(WebView view, String title);

        /**
         * Returning null lets the WebView fetch the resource itself; a non-null response is served
         * in its place.
         */
        WebResourceResponse onWebViewInterceptRequest(WebView view, String url);

        boolean onWebShouldOverrideUrlLoading(WebView view, String url);

        void onWebReceivedError(WebView view, int errorCode, String description, String failingUrl);
    }

    private class MyWebViewClientV21 extends MyWebViewClient {

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if (callBack != null) {
                // The URL is turned into a string so that both client versions hand the callback
                // the same kind of argument.
                WebResourceResponse resourceResponse = callBack.onWebViewInterceptRequest(view, request.getUrl().toString());
                if (resourceResponse != null) {
                    return resourceResponse;
                }
            }
            return super.shouldInterceptRequest(view, request);
        }
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            if (callBack != null) {
                callBack.onWebPageFinished(view, url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (callBack != null) {
                callBack.onWebPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (callBack != null) {
                callBack.onWebReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The callback is not told about the error; the page simply stops loading.
            handler.cancel();// 证书校验失败时不继续加载
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (callBack != null) {
                WebResourceResponse resourceResponse = callBack.onWebViewInterceptRequest(view, url);
                if (resourceResponse != null) {
                    return resourceResponse;
                }
            }
            return super.shouldInterceptRequest(view, url);
        }

        // 返回false，告诉WebView去加载这个URL，返回true，就等于取得控制权，我们自己处理
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (callBack != null) {
                // Without a callback, false is returned, so the WebView loads every URL itself.
                return callBack.onWebShouldOverrideUrlLoading(view, url);
            }
            return false;
        }
    }

    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture,
                                      Message resultMsg) {
            // Delegates to the default, which returns false and opens no new window.
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // Decodes the bitmap from resources on each call; it is shown in place of a video
            // before playback starts.
            return BitmapFactory.decodeResource(getResources(), R.drawable.platform_default_video_poster);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (callBack != null) {
                callBack.onWebProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (callBack != null) {
                callBack.onWebReceivedTitle(view, title);
            }
        }
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        // Wraps the fragment in a head with a viewport tag and a body that ends in the fix-up
        // script; for example, "<p>Hi</p>" becomes head, then body holding <p>Hi</p> and then the
        // script tag. The script comes last, so the elements it styles have already been parsed.
        data = "<head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1," +
                "user-scalable=0\"></head><body>" + data + getFixMobilePageJs() + "</body>";
        super.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType,
                                    String encoding, String historyUrl) {
        // Passes the data through unchanged, so it gets neither the viewport tag nor the script;
        // injectViewportScript can add them after the page loads.
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    private String getFixMobilePageJs() {
        // Inline script that stretches each image to full width with auto height, breaks long
        // words in the body and hides horizontal overflow on body and html.
        return "<script type=\"text/javascript\">" +
                "var imgs = document.getElementsByTagName('img');" +
                "for(var i = 0; i<imgs.length; i++){" +
                "imgs[i].style.width = '100%';" +
                "imgs[i].style.height = 'auto';" +
                "}" +
                "var body = document.getElementsByTagName('body');" +
                "body[0].style = 'word-break:break-all;overflow-x:hidden';" +
                "var html = document.getElementsByTagName('html');" +
                "html[0].style = 'overflow-x:hidden';" +
                "</script>";
    }

    @Override
    public void destroy() {
        WebSettings settings = this.getSettings();
        // JavaScript is switched off first so that page scripts stop running while the view is
        // torn down.
        settings.setJavaScriptEnabled(false);
        clearFormData();
        clearHistory();
        // Dropping the callback keeps late page events from reaching the host once teardown has
        // begun.
        setCallBack(null);
        // Passing true also deletes disk files, and since the cache is per application, other
        // WebViews lose it too.
        clearCache(true);
        ViewGroup parent = (ViewGroup) this.getParent();
        if (parent != null) {
            // The view is detached from its parent before super.destroy, so it is no longer in the
            // hierarchy when destroyed.
            parent.removeView(this);
        }
        removeAllViews();
        super.destroy();
    }

    public void setCallBack(HqWebView.OnWebViewEventCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 在API 21~22上使用新的Configuration创建Context
     */
    public static Context createCompatContext(Context base) {
        // API 21 and 22 alone get a context made from a new, empty Configuration; every other
        // level receives base unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return base.createConfigurationContext(new Configuration());
        }
        return base;
    }

    /**
     * 给H5的web页面注入viewport的meta
     */
    public void injectViewportScript() {
        // Runs as a javascript: URL in the current page, so it needs a loaded document, for
        // example from onWebPageFinished. It appends the viewport tag to the first head and
        // applies the same image and overflow styles as loadData, here adding word-break to html
        // as well.
        String jsStr = "javascript:(function() {\n" +
                "    const heads = document.getElementsByTagName(\"head\");\n" +
                "    const meta = document.createElement(\"meta\");\n" +
                "    meta.setAttribute(\"name\", \"viewport\");\n" +
                "    meta.setAttribute(\"content\", \"width=device-width,initial-scale=1," +
                "user-scalable=0\");\n" +
                "    if (heads != null) {\n" +
                "        heads[0].appendChild(meta);\n" +
                "    } else {\n" +
                "        const head = document.createElement(\"head\");\n" +
                "        head.appendChild(meta);\n" +
                "        document.getElementsByName(\"html\")[0].appendChild(head);\n" +
                "    }\n" +
                "    const imgs = document.getElementsByTagName(\"img\");\n" +
                "    for (let i = 0; i < imgs.length; i++) {\n" +
                "        imgs[i].style.width = \"100%\";\n" +
                "        imgs[i].style.height = \"auto\";\n" +
                "    }\n" +
                "\n" +
                "    const bodyElement = document.getElementsByTagName(\"body\")[0];\n" +
                "    bodyElement.style = \"word-break:break-all;overflow-x:hidden\";\n" +
                "\n" +
                "    const html = document.getElementsByTagName(\"html\")[0];\n" +
                "    html.style = \"word-break:break-all;overflow-x:hidden\";\n" +
                "})()";
        loadUrl(jsStr);
    }
}
