/*
 * Handles the share link by reading title, desc, url and media from its query and passing them to
 * WxShareUtil.shareWebPage.
 */
package com.lorlanex.android.tiku.ui.browse.interceptor;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.lorlanex.android.platform.utils.WxShareUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * app://share?title=..&desc=..&url=..&media=wx|wxc shares the page that the link names to a
 * WeChat chat (wx) or to Moments (wxc, and when no media is given).
 */
public class AppShareInterceptor implements WebInterceptor {
    @Override
    public boolean intercept(Context context, WebView web, String url) {
        if (url == null || !url.startsWith("app://share")) {
            return false;
        }
        if (context instanceof Activity) {
            Uri uri = Uri.parse(url);
            // Only media exactly "wx" picks a chat; "wxc", any other value or no value picks
            // Moments.
            SHARE_MEDIA platform = TextUtils.equals("wx", uri.getQueryParameter("media"))
                    ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE;
            WxShareUtil.shareWebPage((Activity) context, platform, uri.getQueryParameter("title"),
                    uri.getQueryParameter("desc"), uri.getQueryParameter("url"));
        }
        // Claimed even without an Activity, in which case nothing is shared; missing title, desc
        // or url parameters go through as null.
        return true;
    }
}
