/*
 * Catches plain http and https links and loads them on the same WebView through
 * SensorsDataAutoTrackHelper.loadUrl.
 */
package com.lorlanex.android.tiku.ui.browse.interceptor;

import android.content.Context;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Any web page the earlier rules left is loaded in the same WebView.
 */
public class HttpInterceptor implements WebInterceptor {
    @Override
    public boolean intercept(Context context, WebView web, String url) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return false;
        }
        SensorsDataAutoTrackHelper.loadUrl(web, url);
        return true;
    }
}
