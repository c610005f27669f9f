/*
 * Web view that loads a fixed address-entry page as soon as it is built and reports when that page
 * asks to close. Each constructor turns on JavaScript and DOM storage and starts the load. It also
 * installs a client that turns the page's close link into a Callback.onClose call. A callback set
 * after construction still gets closes, because it is read only when the link fires.
 */
package com.zaltenex.edu.module.address.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zaltenex.edu.CLog;
import com.zaltenex.ghost.widget.webview.WebViewClientExt;
import com.zaltenex.ghost.widget.webview.WebViewExt;

public class AddressWebView extends WebViewExt {
    private Callback callback;

    public AddressWebView(Context context) {
        super(context);
        flushPendingScripts();
    }

    private boolean handleCloseWindow(final String url) {
        if(callback != null) {
            callback.onClose();
        }
        // Returning true keeps the custom scheme from loading. With no callback set, the link is
        // simply swallowed.
        return true;
    }

    public interface Callback {
        void onClose();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private void flushPendingScripts() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        // 启用存储
        settings.setDomStorageEnabled(true);

        setWebViewClient(new WebViewClientExt() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("hqclasssdk://closeWindow")) {
                    // 关闭窗口
                    return handleCloseWindow(url);
                }
                // All other links go through the base client's handling.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // A random number is appended as the query, so each construction asks for a different URL
        // and does not reuse a cached copy.
        final String addressUrl = "https://shop.example/statics/m/js/goodspush/addAddress/index.html?" + Math.random();
        CLog.info("AddreessWebView", "addreess url " + addressUrl);
        loadPage(addressUrl);
    }

    public AddressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        flushPendingScripts();
    }

    public AddressWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        flushPendingScripts();
    }
}
