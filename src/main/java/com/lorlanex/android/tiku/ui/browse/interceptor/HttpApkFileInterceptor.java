/*
 * Hands http and https links ending in .apk to UrlIntents.view and claims them.
 */
package com.lorlanex.android.tiku.ui.browse.interceptor;

import android.content.Context;
import android.webkit.WebView;

/**
 * An apk link is handed to the system (its browser downloads it) instead of being loaded.
 */
public class HttpApkFileInterceptor implements WebInterceptor {
    @Override
    public boolean intercept(Context context, WebView web, String url) {
        // The test is on the whole string, so a link like "a.apk?v=2" doesn't match and is left to
        // later interceptors.
        if (url == null || !url.startsWith("http") || !url.endsWith(".apk")) {
            return false;
        }
        UrlIntents.view(context, url);
        return true;
    }
}
