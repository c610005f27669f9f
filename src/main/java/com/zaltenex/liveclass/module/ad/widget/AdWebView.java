/*
 * Web view for ad pages that appends the token to every page it loads and routes navigation. The
 * close scheme, apk downloads, QQ group links and, in open mode 1, every other link leave the page
 * and trigger the close callback. loadCouponUrl sets the open mode, normalizes the scheme and
 * loads the page. setEduToken must come before loading, because appendToken reads the token at
 * load time.
 */
package com.zaltenex.liveclass.module.ad.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.Toast;

import com.zaltenex.ghost.utils.IntentUtils;
import com.zaltenex.ghost.widget.webview.WebViewClientExt;
import com.zaltenex.ghost.widget.webview.WebViewExt;
import com.zaltenex.liveclass.CLog;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * 广告WebView组件
 *
 */

public class AdWebView extends WebViewExt {

    /**
     * Told when the page asks to close, or when a link has been handed to another app.
     */
    public interface Callback {
        void onClose();
    }

    /**
     * The openMode from the last loadCouponUrl; a value of 1 sends ordinary links to the external
     * browser.
     */
    private int couponMode;
    private String eduToken;
    private Callback callback;

    public AdWebView(Context context) {
        super(context);
        initWebView();
    }

    public AdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    public AdWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView();
    }

    private void initWebView() {
        getSettings().setJavaScriptEnabled(true);

        setWebViewClient(new WebViewClientExt() {
            // Checks run in order and the first match wins. Returning true stops the web view from
            // loading the URL itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 拦截hqclasssdk://closeWindow
                if (url.startsWith("hqclasssdk://closeWindow")) {
                   return handleCloseWindow(url);
                }
                // apk转浏览器下载
                if (url.startsWith("http") && url.endsWith(".apk")) {
                    return openApk(url);
                }
                // QQ群链接交给外部应用打开
                if (url.contains("jq.qq.com")) {
                    return openQQ(url);
                }
                // Reached only by URLs no earlier rule caught. Any mode other than 1 defers to
                // WebViewClientExt.
                if (couponMode == 1) {
                    // 跳到外部浏览器
                    return openBrowser(url);
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load, so a page with a certificate error is never shown.
                handler.cancel();
            }

        });
    }

    public void setEduToken(String token) {
        eduToken = token;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void loadCouponUrl(String url , int openMode) {
        CLog.info("AdWebView", "set coupon url " + url);
        // Set before loading, so link clicks on this page follow its mode.
        this.couponMode = openMode;
        if (!TextUtils.isEmpty(url) && !(url.startsWith("http://") || url.startsWith("https://"))) {
            url = "http://" + url;
        }
        loadPage(url);
    }

    @Override
    public synchronized void loadPage(String url) {
        // Every load goes through appendToken, not only loads started by loadCouponUrl.
        super.loadPage(appendToken(url));
    }

    private boolean handleCloseWindow(String url) {
        if (callback != null) {
            callback.onClose();
        }
        return true;
    }

    private boolean openApk(String url) {
        // The callback closes the ad even when the browser could not be opened.
        if (!IntentUtils.openBrowser(getContext(), url)) {
            // 打开浏览器失败
            Toast.makeText(getContext(), "打开浏览器失败", Toast.LENGTH_SHORT).show();
        }
        if (callback != null) {
            callback.onClose();
        }
        return true;
    }

    private boolean openQQ(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // Any exception, such as no app handling the link, only shows a toast; the ad still
            // closes.
            getContext().startActivity(intent);
        } catch (Exception e) {
            // 打开QQ失败
            Toast.makeText(getContext(), "打开QQ失败", Toast.LENGTH_SHORT).show();
        }
        if (callback != null) {
            callback.onClose();
        }
        return true;
    }

    private boolean openBrowser(String url) {
        if (!IntentUtils.openBrowser(getContext(), url)) {
            // 打开浏览器失败
            Toast.makeText(getContext(), "打开浏览器失败", Toast.LENGTH_SHORT).show();
        }
        if (callback != null) {
            callback.onClose();
        }
        return true;
    }

    /**
     * URL拼接Token
     */
    private String appendToken(String url) {
        String tokenParam = "token=" + eduToken;
        try {
            URI uri = new URI(url);
            String query = uri.getQuery();
            if (query != null) {
                query += "&" + tokenParam;
            } else {
                query = tokenParam;
            }
            // Rebuilds the URI with the token added to the query: h/p?a=1 becomes h/p?a=1&token=T,
            // and h/p becomes h/p?token=T.
            URI nUri = new URI(uri.getScheme(), uri.getUserInfo(), uri.getHost(), uri.getPort(), uri.getPath(), query, uri.getFragment());

            return nUri.toString();
        } catch (URISyntaxException e) {
            // On a parse failure, the URL is loaded without the token.
            CLog.warn("AdWebView", "uri parse fail: " + url);
        }

        return url;
    }
}
