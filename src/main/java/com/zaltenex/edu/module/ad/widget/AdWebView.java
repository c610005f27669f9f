/*
 * Web view for ad pages. It turns on JavaScript, adds the user's token to each page it loads, and
 * routes links by pattern. All three constructors install the same settings and client.
 * loadCouponUrl records the coupon type, adds a missing scheme and loads the page. The client then
 * decides for each link whether to close, hand it to a browser or to QQ, or load it in place.
 * Every link it hands off also fires the close callback, so the host can dismiss the ad.
 */
package com.zaltenex.edu.module.ad.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.Toast;

import com.zaltenex.edu.CLog;
import com.zaltenex.ghost.utils.IntentUtils;
import com.zaltenex.ghost.widget.webview.WebViewClientExt;
import com.zaltenex.ghost.widget.webview.WebViewExt;

import java.net.URI;
import java.net.URISyntaxException;

public class AdWebView extends WebViewExt {
    private Callback callback;
    private String eduToken;
    private int couponType;

    public AdWebView(Context context) {
        super(context);
        flushPendingScripts();
    }

    private boolean handleCloseWindow(final String url) {
        if(callback != null) {
            callback.onClose();
        }
        // Returning true stops the WebView from loading the custom-scheme URL itself.
        return true;
    }

    /**
     * An .apk link goes to an external browser, with a toast if none opens; the ad closes either
     * way.
     */
    private boolean handleApkUrl(final String url) {
        if(!IntentUtils.openBrowser(getContext(), url)) {
            Toast.makeText(getContext(), "打开浏览器失败", Toast.LENGTH_SHORT).show();
        }
        if(callback != null) {
            callback.onClose();
        }
        return true;
    }

    /**
     * Any app that handles ACTION_VIEW for the link may open it. A failure to start, such as no
     * matching activity, shows a toast instead of throwing.
     */
    private boolean handleQqUrl(final String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            getContext().startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(getContext(), "打开QQ失败", Toast.LENGTH_SHORT).show();
        }
        if(callback != null) {
            callback.onClose();
        }
        return true;
    }

    /**
     * Used for every remaining link when couponType is 1; it works the same way as handleApkUrl.
     */
    private boolean handleBrowserUrl(final String url) {
        if(!IntentUtils.openBrowser(getContext(), url)) {
            Toast.makeText(getContext(), "打开浏览器失败", Toast.LENGTH_SHORT).show();
        }
        if(callback != null) {
            callback.onClose();
        }
        return true;
    }

    public interface Callback {
        void onClose();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setEduToken(String token) {
        this.eduToken = token;
    }

    /**
     * Appends token=<eduToken> to the existing query. For example, a query of x=1 becomes
     * x=1&token=T, and a URL with no query gets token=T.
     */
    private String appendEduToken(String url) {
        String result;
        try {
            URI uri = new URI(url);
            String query = uri.getQuery();
            String newQuery;
            String tokenQuery = "token=" + eduToken;
            if(query != null) {
                newQuery = query + "&" + tokenQuery;
            } else {
                newQuery = tokenQuery;
            }
            // The multi-part URI constructor quotes characters that are not legal in each
            // component.
            result = new URI(uri.getScheme(), uri.getUserInfo(), uri.getHost(), uri.getPort(), uri.getPath(), newQuery, uri.getFragment()).toString();
        } catch (URISyntaxException e) {
            CLog.error("AdWebView", "uri parse fail: " + url);
            // On a parse failure the original URL loads without the token.
            result = url;
        }
        return result;
    }

    @Override
    public synchronized void loadPage(String url) {
        // URL追加参数
        url = appendEduToken(url);
        super.loadPage(url);
    }

    public AdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        flushPendingScripts();
    }

    private void flushPendingScripts() {
        getSettings().setJavaScriptEnabled(true);

        setWebViewClient(new WebViewClientExt() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Checks run in order and the first match wins: close link, http .apk link,
                // jq.qq.com link, and then, for coupon type 1, everything else.
                if (url.startsWith("hqclasssdk://closeWindow")) {
                    // 关闭窗口
                    return handleCloseWindow(url);
                }

                // 处理apk链接
                if (url.startsWith("http") && url.endsWith(".apk")) {
                    return handleApkUrl(url);
                }

                if(url.contains("jq.qq.com")) {
                    return handleQqUrl(url);
                }
                // couponType is the value last set by loadCouponUrl; the default of 0 keeps other
                // links in the view.
                if(couponType == 1) {
                    return handleBrowserUrl(url);
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    public AdWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        flushPendingScripts();
    }

    public void loadCouponUrl(String url, int couponType) {
        CLog.info("AdWebView", "set coupon url " + url);
        this.couponType = couponType;
        if(!TextUtils.isEmpty(url) && !url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        loadPage(url);
    }
}
