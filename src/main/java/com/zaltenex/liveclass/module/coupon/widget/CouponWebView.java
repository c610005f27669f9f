/*
 * Web view that loads the coupon page for a list of coupon ids and handles the page's replies with
 * JavaScript enabled. The client catches three URL prefixes. closeWindow and getCoupon are passed
 * to the Callback. setData stores the selected ids, which the next load sends back as isset_ids.
 */
package com.zaltenex.liveclass.module.coupon.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.zaltenex.ghost.widget.webview.WebViewClientExt;
import com.zaltenex.ghost.widget.webview.WebViewExt;
import com.zaltenex.liveclass.CLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponWebView extends WebViewExt {

    private Callback callback;
    /**
     * Empty until the page reports a selection; sent as isset_ids on each load.
     */
    private String selectedCouponIds = "";

    public CouponWebView(Context context) {
        super(context);
        initClient();
    }

    public CouponWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClient();
    }

    public CouponWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClient();
    }

    private void initClient() {
        getSettings().setJavaScriptEnabled(true);
        // the coupon page talks back through hqclasssdk:// navigations
        setWebViewClient(new WebViewClientExt() {
            // Each handled prefix returns true, so the WebView does not navigate to the custom
            // URL. All other URLs go to the base client.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(url.startsWith("hqclasssdk://closeWindow")) {
                    return onCloseWindow(url);
                }
                else if(url.startsWith("hqclasssdk://getCoupon")) {
                    return onGetCoupon(url);
                }
                else if(url.startsWith("hqclasssdk://setData")) {
                    return onSetData(url);
                }
                else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void loadCouponPage(String appId, String termVersion, String appToken, List<Integer> couponIds) {
        // Nothing is loaded for a null or empty list.
        if(couponIds != null && couponIds.size() > 0) {
            Map<String, String> map = new HashMap<>();
            // Ids [12, 34] become activity_id=12,34.
            map.put("activity_id", TextUtils.join(",", couponIds));
            map.put("zaltenex_token", appToken);
            map.put("_os", "1");
            map.put("os", "2");
            map.put("appid", appId);
            map.put("term_version", termVersion);
            map.put("ori", "1");
            map.put("isset_ids", selectedCouponIds);
            StringBuilder args = new StringBuilder();
            // HashMap has no fixed order, so the query parameters can appear in any order. The
            // first one gets ? and the rest get &.
            for(Map.Entry<String, String> entry : map.entrySet()) {
            if(args.length() == 0) {
                args.append("?");
            }
            else {
                args.append("&");
            }
            args.append(entry.getKey());
            args.append("=");
            args.append(entry.getValue());
        }
            String url = "https://www.coupon-host.example/mobile/goodspush/student/coupons" + args;
            CLog.info("CouponWebView", "set coupon url " + url);
            loadPage(url);
        }
    }

    private boolean onCloseWindow(String url) {
        if(callback != null) {
            callback.onClose();
        }
        return true;
    }

    /**
     * Parses activity_id into ids. The callback fires only for a non-empty list, and a parse
     * failure is logged while the URL is still consumed.
     */
    private boolean onGetCoupon(String url) {
        CLog.debug("CouponWebView", "get coupon " + url );
        List<Integer> couponIds;
        try {
            Uri uri = Uri.parse(url);
            String activityId = uri.getQueryParameter("activity_id");
            couponIds = parseCouponIds(activityId);
            if(callback != null && couponIds.size() > 0) {
                callback.onCouponGet(couponIds);
            }
        } catch (Exception e) {
            CLog.error("CouponWebView", "parse get coupon fail, url: " + url);
        }

        return true;
    }

    /**
     * Reads isset_cids. A missing value, an empty one or the literal text null is stored as an
     * empty string.
     */
    private boolean onSetData(String url) {
        CLog.debug("CouponWebView", "selected coupon id " + url );
        String couponIds;
        try {
            Uri uri = Uri.parse(url);
            couponIds = uri.getQueryParameter("isset_cids");
            if(TextUtils.isEmpty(couponIds) || couponIds.equalsIgnoreCase("null")) {
                couponIds = "";
            }
            selectedCouponIds = couponIds;
        } catch (Exception e) {
            CLog.error("CouponWebView", "parse selected coupon id fail, url: " + url);
        }
        return true;
    }



    /**
     * Splits on commas and drops any piece that is not an integer: 5,x,9 gives [5, 9], and "5, 9"
     * gives [5] because the space makes parseInt fail. Empty text or the text null returns the
     * shared immutable empty list.
     */
    private List<Integer> parseCouponIds(String s) {
        if(TextUtils.isEmpty(s) || s.equalsIgnoreCase("null")) {
            return Collections.EMPTY_LIST;
        }
        String[] res = s.split(",");
        List<Integer> couponIds = new ArrayList<>(res.length);
        for(int i = 0; i < res.length; i++) {
            try {
                couponIds.add(Integer.parseInt(res[i]));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return couponIds;
    }


    /**
     * onCouponGet is only called with at least one id.
     */
    public interface Callback {
        void onCouponGet(List<Integer> couponIds);
        void onClose();
    }

}
