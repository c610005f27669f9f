package com.zaltenex.liveclass.module.goods.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zaltenex.ghost.widget.webview.WebViewClientExt;
import com.zaltenex.ghost.widget.webview.WebViewExt;
import com.zaltenex.liveclass.CLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc: 带货WebView
 *
 */
public class GoodsWebView extends WebViewExt {
    protected static final String TAG = "GoodsWebView";

    public interface Callback {
        void onWindowClose();

        /**
         * Called just before a payment request, with the ids from the link's goodsIds parameter,
         * and only when that list is non-empty.
         */
        void onGoodsSelected(List<Integer> selectedGoodsIds);

        void onOpenCourse();

        /**
         * Arguments are filled from the query parameters appId, partnerId, prepayId, package,
         * nonceStr, timeStamp and sign; a missing parameter arrives as null.
         */
        void onWechatPayRequest(String appId,
                                String partnerId,
                                String prepayId,
                                String packageValue,
                                String nonceStr,
                                String timestamp,
                                String sign);

        /**
         * Gets the link's payUrl parameter unchanged, or null when the link has none.
         */
        void onAliPayRequest(String url);
    }

    /**
     * Ids the user last picked on the page, taken from setData links; may become an immutable
     * empty list when a link carries none.
     */
    private List<Integer> selectedGoodsIds = new ArrayList<>();
    private Callback callback;

    public GoodsWebView(Context context) {
        super(context);
        initWebView();
    }

    public GoodsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    public GoodsWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * 加载支付url
     * @param appId 项目id
     * @param teacherId 老师id
     * @param lessonId 课程id
     * @param wxAppId 微信AppId
     * @param goodsIds 商品列表
     */
    public void loadGoodsUrl(String appId,
                             String termVersion,
                             String token,
                             String teacherId,
                             String lessonId,
                             String wxAppId,
                             List<Integer> goodsIds) {
        // With no goods there is nothing to sell, so no page is loaded and selectedGoodsIds is
        // left as it was.
        if (goodsIds == null || goodsIds.size() <= 0) {
            return;
        }

        // Drops earlier selections that are no longer on sale, so sel_ids only repeats ids in
        // goodsIds; e.g. goods [5,7,9] with selected [3,5] sends sel_ids "5".
        retainSelectedGoods(goodsIds, selectedGoodsIds);

        // HashMap gives no fixed order, so the query parameters can appear in any order; values
        // are URL encoded when appended.
        Map<String, String> params = new HashMap<>();
        params.put("_os", "1");
        params.put("os", "2");
        params.put("appid", appId);
        params.put("term_version", termVersion);
        params.put("zaltenex_token", token);
        params.put("wechat_appid", wxAppId); //微信支付
        params.put("lesson_id", lessonId); //课程id
        params.put("teacher_id", teacherId); //老师id
        params.put("goods_ids", TextUtils.join(",", goodsIds)); //直播间所有商品
        params.put("sel_ids", TextUtils.join(",", selectedGoodsIds)); //之前已勾选了的商品id, 未圈选的不会传

        // The first pair gets '?' and the rest '&'; Uri.encode also escapes the commas, so goods
        // ids [3,5] go out as goods_ids=3%2C5.
        StringBuilder urlParams = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (urlParams.length() == 0) {
                urlParams.append("?");
            } else {
                urlParams.append("&");
            }
            urlParams.append(entry.getKey())
                    .append("=")
                    .append(Uri.encode(entry.getValue()));
        }

        String url = "https://mapp.liveshop.example/mobile/goodspush/student/goods_pay" + urlParams;

        CLog.debug(TAG, "set goods url " + url);
        loadPageUrl(url);
    }

    /**
     * Sends counts as one JSON argument, e.g. init=true, {12→3}, 40 students runs
     * updateBuyCount(1,'{"goodslist":[{"goodsid":12,"count":3}],"base_count":40}'). buyCountMap
     * must be non-null, because only JSONException is caught.
     */
    public void updateBuyCount(boolean init, Map<Integer, Integer> buyCountMap, int planStudentsCount) {
        try {
            JSONObject countJSON = new JSONObject();
            JSONArray goodslistJSONArray = new JSONArray();
            for(Map.Entry<Integer, Integer> entry : buyCountMap.entrySet()) {
                JSONObject entryJSONObject = new JSONObject();
                entryJSONObject.put("goodsid", entry.getKey());
                entryJSONObject.put("count", entry.getValue());
                goodslistJSONArray.put(entryJSONObject);
            }
            countJSON.put("goodslist", goodslistJSONArray);
            countJSON.put("base_count", planStudentsCount);

            // The JSON is wrapped in single quotes so the page receives it as a JavaScript string,
            // and init becomes 1 or 0.
            String url = "updateBuyCount(" + (init ? 1 : 0) + ",'" + countJSON.toString() + "')";

            CLog.debug(TAG, "updateNumber url" + url);

            runJavaScript(url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells the page to run its paySuccess() function, with no arguments.
     */
    public void paySuccess() {
        String url = "paySuccess()";
        runJavaScript(url);
    }

    private void initWebView() {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);

        // 拦截url
        setWebViewClient(new WebViewClientExt(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Prefixes are tested in this order. Each handler returns true, so the WebView
                // never tries to load the custom scheme. The pay links must have a '?' right after
                // the action name, while closeWindow, openCourse and setData match on the prefix
                // alone.
                if (url.startsWith("hqclasssdk://closeWindow")) {
                    return handleCloseWindow(url);
                } else if (url.startsWith("hqclasssdk://wechatPay?")) {
                    return handleWechatPay(url);
                } else if (url.startsWith("hqclasssdk://aliPay?")) {
                    return handleAliPay(url);
                } else if (url.startsWith("hqclasssdk://openCourse")) {
                    return handleOpenCourse(url);
                } else if (url.startsWith("hqclasssdk://setData")) {
                    return handleSetData(url);
                }
                // Any other URL, including ordinary page navigation, goes to the base client.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    /**
     * The link's parameters are ignored, and the link is consumed whether or not a callback is
     * set.
     */
    private boolean handleCloseWindow(String url) {
        //关闭webview
        if (callback != null) {
            callback.onWindowClose();
        }
        return true;
    }

    private boolean handleWechatPay(String url) {
        CLog.info(TAG, "Wechat Pay " + url);
        try {
            // 微信支付
            Uri uri = Uri.parse(url);
            // Selection is reported first so the receiver knows which goods the payment that
            // follows is for.
            List<Integer> goodsIds = parseGoodsIds(uri.getQueryParameter("goodsIds"));
            if (goodsIds.size() > 0) {
                if (callback != null) {
                    callback.onGoodsSelected(goodsIds);
                }
            }

            String payAppId = uri.getQueryParameter("appId");
            String nonceStr = uri.getQueryParameter("nonceStr");
            String packageValue = uri.getQueryParameter("package");
            String partnerId = uri.getQueryParameter("partnerId");
            String prepayId = uri.getQueryParameter("prepayId");
            String timestamp = uri.getQueryParameter("timeStamp");
            // The sign parameter is passed as the last argument, sign.
            String signType = uri.getQueryParameter("sign");
            if (callback != null) {
                callback.onWechatPayRequest(payAppId, partnerId, prepayId, packageValue,
                        nonceStr, timestamp, signType);
            }
        } catch (Exception e) {
            // Any parse failure is only logged; the method still returns true, so a malformed pay
            // link is swallowed and no request is made.
            CLog.error(TAG, "parse wechat pay fail, url: " + url);
            e.printStackTrace();
        }
        return true;
    }

    private boolean handleAliPay(String url) {
        CLog.info(TAG, "AliPay " + url);
        try {
            // 支付宝支付
            Uri uri = Uri.parse(url);
            List<Integer> goodsIds = parseGoodsIds(uri.getQueryParameter("goodsIds"));
            if (goodsIds.size() > 0) {
                if (callback != null) {
                    callback.onGoodsSelected(goodsIds);
                }
            }

            String payUrl = uri.getQueryParameter("payUrl");
            if (callback != null) {
                callback.onAliPayRequest(payUrl);
            }
        } catch (Exception e) {
            CLog.error(TAG, "parse apipay fail, url: " + url);
            e.printStackTrace();
        }
        return true;
    }

    private boolean handleOpenCourse(String url) {
        if (callback != null) {
            callback.onOpenCourse();
        }
        return true;
    }

    private boolean handleSetData(String url) {
        CLog.info(TAG,"selected goods id " + url);
        try {
            // 获取用户圈选的商品
            Uri uri = Uri.parse(url);
            // Replaces the previous selection rather than merging with it; a missing or "null"
            // sel_gids clears it to an empty list.
            selectedGoodsIds = parseGoodsIds(uri.getQueryParameter("sel_gids"));
        } catch (Exception e) {
            CLog.error(TAG, "parse selected goods id fail, url: " + url);
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 把使用中的商品从已使用列表中保留, 把使用过的且商品已经改变的从已使用列表中移除
     */
    private void retainSelectedGoods(List<Integer> goods, List<Integer> usedGoods) {
        // A null list has nothing to prune. A null goods list clears every selection, though
        // loadGoodsUrl never passes null here.
        if (usedGoods == null) {
            return;
        }

        if (goods == null) {
            usedGoods.clear(); //所有商品已废弃, 删除所有使用过的商品
            return;
        }

        // Walks backwards so removing index i does not shift the entries still to be checked; e.g.
        // selected [3,5,7] against goods [5,7,9] removes only index 0, giving [5,7].
        for (int i = usedGoods.size() - 1; i >= 0; i--) {
            boolean found = false;
            int usedGoodsId = usedGoods.get(i);
            for (int goodsId : goods) {
                if (goodsId == usedGoodsId) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                // i is a primitive int, so this removes by position, not the first element equal
                // to i.
                usedGoods.remove(i);
            }
        }
    }

    private List<Integer> parseGoodsIds(String goodsIds) {
        // An empty value, or the text "null" in any case, gives an immutable empty list, so
        // callers must not add to the result.
        if (TextUtils.isEmpty(goodsIds) || goodsIds.equalsIgnoreCase("null")) {
            return Collections.emptyList();
        }

        String[] goodsIdStrings = goodsIds.split(",");
        List<Integer> result = new ArrayList<>(goodsIdStrings.length);
        for (int i = 0; i < goodsIdStrings.length; i++) {
            try {
                // Each piece that fails to parse is skipped and the rest are kept; parseInt does
                // not trim, so "3, 5" yields only [3].
                result.add(Integer.parseInt(goodsIdStrings[i]));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
