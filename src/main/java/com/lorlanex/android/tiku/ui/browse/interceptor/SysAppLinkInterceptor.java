package com.lorlanex.android.tiku.ui.browse.interceptor;

import android.content.Context;
import android.webkit.WebView;

/**
 * Any other link that is not a web page (weixin://, alipays://, market://, ...) goes to the
 * system, which opens the app that takes it.
 */
public class SysAppLinkInterceptor implements WebInterceptor {
    @Override
    public boolean intercept(Context context, WebView web, String url) {
        // Without a colon the url has no scheme, so it is left to the page.
        if (url == null || url.startsWith("http") || url.startsWith("app://") || !url.contains(":")) {
            return false;
        }
        UrlIntents.view(context, url);
        return true;
    }
}
