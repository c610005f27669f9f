/*
 * Handles the countdown link by closing its screen; the link is claimed even when the context is
 * not an Activity and nothing closes, so the WebView never loads it.
 */
package com.lorlanex.android.tiku.ui.browse.interceptor;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

/**
 * app://countdown ends the exam countdown page that the home screen opened, back to the home
 * screen, which shows the countdown.
 */
public class AppCountDownInterceptor implements WebInterceptor {
    @Override
    public boolean intercept(Context context, WebView web, String url) {
        if (url == null || !url.startsWith("app://countdown")) {
            return false;
        }
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        return true;
    }
}
