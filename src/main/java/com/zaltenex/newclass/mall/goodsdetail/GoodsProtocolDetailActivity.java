/*
 * Shows a purchase agreement page in a WebView. onCreate reads the agreement id from the "aid"
 * extra. If the id is missing or empty, it shows a toast, loads nothing and leaves webView null.
 * Otherwise loadProtocolPage builds a URL from the account token, the agreement id, a timestamp
 * and the app version. It then configures the WebView and loads the URL through the Sensors Data
 * tracking helper. onDestroy clears and destroys the WebView only if one was set up.
 */
package com.zaltenex.newclass.mall.goodsdetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.velrono.data.DataConstant;
import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.base.MallBaseActivity;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.utils.Utils;
import com.lorlanex.android.platform.widgets.HqWebView;
import com.lorlanex.android.service.ServiceFactory;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 商品详情购课协议
 *
 */
public class GoodsProtocolDetailActivity extends MallBaseActivity {
    String agreementId;
    HqWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_goods_detail_activity_protocol_detail);
        agreementId = getIntent().getStringExtra("aid");
        // TextUtils.isEmpty also covers null, so together these checks reject both null and an
        // empty string.
        if (agreementId == null || TextUtils.isEmpty(agreementId)) {
            ToastUtil.showToast(this, "数据错误，请联系客服");
            return;
        }
        loadProtocolPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // webView is still null when onCreate returned early for a missing id, so there is nothing
        // to release.
        if (webView == null) {
            return;
        }
        webView.clearFormData();
        webView.clearHistory();
        webView.clearCache(true);
        ((ViewGroup)webView.getParent()).removeView(webView);
        webView.removeAllViews();
        webView.destroy();
        webView = null;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadProtocolPage() {
        webView = (HqWebView) findViewById(R.id.detail_ttx);
        // The current time makes each load's URL distinct.
        String webUrl = DataConstant.kjBaseUrl +
                "/mobile/v2/agreement/getDetailById?zaltenex_token="
                + ServiceFactory.getAccountService().getHqToken()
                + "&aid="
                + agreementId
                + "&_os=1&_t"+System.currentTimeMillis()+"&_v="+
                Utils.getAppVersion(this)
                +"&_appid=200001&org_id=2";
        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setLoadsImagesAutomatically(true);        //支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");   //设置编码格式
        webSettings.setSupportZoom(false);   //支持缩放，默认为true。
        webSettings.setBuiltInZoomControls(false);   //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setJavaScriptEnabled(true);
        webView.setCallBack(new HqWebView.OnWebViewEventCallBack() {
            @Override
            public void onWebPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onWebPageFinished(WebView view, String url) {
                if (view instanceof HqWebView) {
                    ((HqWebView) view).injectViewportScript();
                }
            }

            @Override
            public void onWebReceivedTitle(WebView view, String title) {

            }

            @Override
            public void onWebProgressChanged(WebView view, int newProgress) {

            }

            @Override
            public boolean onWebShouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView itself load any link the page follows.
                return false;
            }

            @Override
            public void onWebReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }

            @Override
            public WebResourceResponse onWebViewInterceptRequest(WebView webview, String url) {
                // Returning null leaves every request to the WebView's normal loading.
                return null;
            }

        });
        // Loads the URL through the Sensors Data helper rather than calling loadUrl directly.
        SensorsDataAutoTrackHelper.loadUrl(webView, webUrl);

    }

    /**
     * Passes the id as the "aid" extra, which onCreate reads back.
     */
    public static void start(Context context, String agreementId) {
        Intent intent  = new Intent(context, GoodsProtocolDetailActivity.class);
        intent.putExtra("aid", agreementId);
        context.startActivity(intent);
    }
}
