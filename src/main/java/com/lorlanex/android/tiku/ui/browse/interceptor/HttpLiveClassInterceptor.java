/*
 * Opens the app's live detail screen for live section links from either the mobile or the desktop
 * path, taking the id from the last path segment.
 */
package com.lorlanex.android.tiku.ui.browse.interceptor;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import com.zaltenex.newclass.mall.liveinfo.GoodsLiveDetailActivity;

/**
 * A live class page of the web site (zhibo/.../section/ID) opens the app's live detail screen.
 */
public class HttpLiveClassInterceptor implements WebInterceptor {
    @Override
    public boolean intercept(Context context, WebView web, String url) {
        if (url == null || !(url.contains("m.edu.example/zhibo/mobile/section")
                || url.contains("www.edu.example/zhibo/section"))) {
            return false;
        }
        try {
            // Example: .../zhibo/section/305 gives 305; a non-numeric or missing segment throws
            // NumberFormatException, caught below, and the link stays unclaimed.
            int goodsId = Integer.parseInt(Uri.parse(url).getLastPathSegment());
            if (goodsId > 0) {
                GoodsLiveDetailActivity.start(context, goodsId);
                return true;
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return false;
    }
}
