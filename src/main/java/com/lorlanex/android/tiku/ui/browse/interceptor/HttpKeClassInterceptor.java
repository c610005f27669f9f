/*
 * Turns web mall course links into the app's own screens, matching host and path as a substring
 * anywhere in the URL and taking the id from a query parameter.
 */
package com.lorlanex.android.tiku.ui.browse.interceptor;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import com.zaltenex.newclass.mall.examchannel.ExamChannelActivity;
import com.zaltenex.newclass.mall.goodsdetail.GoodsDetailActivity;

/**
 * A course page of the web mall (ke/class/detail, ke/class/channel, ke/detail) opens the app's own
 * goods detail or exam channel screen.
 */
public class HttpKeClassInterceptor implements WebInterceptor {
    @Override
    public boolean intercept(Context context, WebView web, String url) {
        if (url == null || !url.startsWith("http")) {
            return false;
        }
        Uri uri = Uri.parse(url);
        // Under ke/class the last path segment picks the screen: .../ke/class/detail?gid=12 opens
        // goods 12 and .../ke/class/channel?examId=5 opens exam channel 5.
        if (url.contains("m.edu.example/ke/class")) {
            String lastPathSegment = uri.getLastPathSegment();
            if ("detail".equals(lastPathSegment)) {
                int goodsId = UrlIntents.intParameter(uri, "gid");
                if (goodsId > 0) {
                    GoodsDetailActivity.startWithSeat(context, goodsId, null, null, null);
                    return true;
                }
            } else if ("channel".equals(lastPathSegment)) {
                int examId = UrlIntents.intParameter(uri, "examId");
                if (examId > 0) {
                    ExamChannelActivity.start(context, examId, null, null, null, null);
                    return true;
                }
            }
        } else if (url.contains("m.edu.example/ke/detail")) {
            // Reached only when the URL doesn't contain ke/class; here the goods id comes from
            // group_id instead of gid.
            int goodsId = UrlIntents.intParameter(uri, "group_id");
            if (goodsId > 0) {
                GoodsDetailActivity.startWithSeat(context, goodsId, null, null, null);
                return true;
            }
        }
        // An id of 0 or less, or any other path, leaves the link unclaimed so later interceptors
        // get it.
        return false;
    }
}
