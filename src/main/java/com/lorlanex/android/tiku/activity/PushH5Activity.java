/*
 * Web screen opened from a push message. onCreate records push analytics events. Each new intent
 * delivered to the running activity loads its "url" extra into the inherited WebView. Without a
 * network, the WebView is hidden and the no-network error page is shown. With a network, a url
 * that is empty or does not start with "http" shows a toast and closes the screen.
 */
package com.lorlanex.android.tiku.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.android.tiku.selfstudy.R;
import com.lorlanex.android.tiku.common.base.BaseWebViewActivity;
import com.lorlanex.android.tiku.utils.GlobalUtils;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.lorlanex.android.tiku.utils.connetion.NetUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

public class PushH5Activity extends BaseWebViewActivity {

    /**
     * Has side effects: on failure it toasts and finishes, so callers act only on the returned
     * flag. The prefix test also accepts "https" addresses.
     */
    private boolean isValidUrl(String url) {
        if(StringUtils.isEmpty(url) || !url.startsWith("http")) {
            ToastUtils.showLong(getApplicationContext(),"无法打开该页面");
            finish();
            return false;
        }
        return true;
    }

    @Override
    protected boolean shouldOverrideUrlLoading(WebView webView, String gourl) {
        return super.shouldOverrideUrlLoading(webView, gourl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GlobalUtils.onEventProxy(this, "Push");

        MobclickAgent.onEvent(getApplicationContext(), "Push_awaken");
        HiidoUtil.onEvent(getApplicationContext(), "Push_awaken");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String url = intent.getStringExtra("url");
        // The network check runs first, so an invalid url with no network shows the error page
        // instead of the toast.
        if(NetUtils.isNetConnected(this)) {
            if(isValidUrl(url)) {
                SensorsDataAutoTrackHelper.loadUrl(mWebView,url);
            }
        }else {
            mWebView.setVisibility(View.GONE);
            // The isShown check keeps an already visible error page from being shown again.
            if (!mErrorPage.isShown()) {
                mErrorPage.setErrorDest(getResources().getString(R.string.common_no_net))
                        .show(true);
            }
        }
    }
}
