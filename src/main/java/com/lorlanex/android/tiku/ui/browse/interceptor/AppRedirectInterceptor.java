package com.lorlanex.android.tiku.ui.browse.interceptor;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.lorlanex.android.tiku.utils.ActUtils;
import com.lorlanex.android.tiku.utils.AppRedirecter;

/**
 * An app:// link opens the app's screen it names: app://redirect/home goes back to the home
 * screen, the others go through AppRedirecter.
 */
public class AppRedirectInterceptor implements WebInterceptor {
    @Override
    public boolean intercept(Context context, WebView web, String url) {
        if (url == null || !url.startsWith("app://")) {
            return false;
        }
        // With a non-Activity context even the home link goes to AppRedirecter.
        if (url.startsWith("app://redirect/home") && context instanceof Activity) {
            ActUtils.startHomeAct((Activity) context, true);
            return true;
        }
        return AppRedirecter.shouldOverrideUrl(context, url);
    }
}
