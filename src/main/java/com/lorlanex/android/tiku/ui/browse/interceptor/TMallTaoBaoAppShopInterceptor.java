package com.lorlanex.android.tiku.ui.browse.interceptor;

import android.content.Context;
import android.webkit.WebView;

/**
 * A Taobao or Tmall shop link opens their app; when neither is installed the link is dropped, as
 * the WebView can't show those schemes.
 */
public class TMallTaoBaoAppShopInterceptor implements WebInterceptor {
    @Override
    public boolean intercept(Context context, WebView web, String url) {
        if (url == null || !(url.startsWith("taobao://") || url.startsWith("tmall://"))) {
            return false;
        }
        // The result of view is ignored: with no app to take the url, it is only logged and
        // dropped.
        UrlIntents.view(context, url);
        return true;
    }
}
