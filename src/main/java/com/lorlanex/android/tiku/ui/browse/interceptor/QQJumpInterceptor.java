/*
 * Hands QQ scheme links to UrlIntents.view and shows a toast when it reports false; the link is
 * claimed either way, so the WebView never tries these schemes itself.
 */
package com.lorlanex.android.tiku.ui.browse.interceptor;

import android.content.Context;
import android.webkit.WebView;

import com.lorlanex.android.tiku.utils.ToastUtils;

/**
 * QQ links (a QQ group or chat) open the QQ app; without it the user is told so.
 */
public class QQJumpInterceptor implements WebInterceptor {
    @Override
    public boolean intercept(Context context, WebView web, String url) {
        if (url == null || !(url.startsWith("mqqopensdkapi") || url.startsWith("mqqwpa") || url.startsWith("mqqapi"))) {
            return false;
        }
        if (!UrlIntents.view(context, url)) {
            ToastUtils.showShort(context, "未安装QQ或QQ版本不支持");
        }
        return true;
    }
}
