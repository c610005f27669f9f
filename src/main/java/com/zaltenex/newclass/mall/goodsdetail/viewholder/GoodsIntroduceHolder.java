/*
 * Shows the course introduction HTML in a WebView that is created in code and added into
 * root_view, with a status view for the empty and error states. The WebView is built from the
 * application context and configured once. bindItem either shows the empty notice or loads the
 * HTML, and the loaded flag limits that to one load per holder. Load errors swap the WebView for
 * the status view, and links are not followed. destroyWebView releases the WebView and clears the
 * field, so bindItem with HTML must not run after it.
 */
package com.zaltenex.newclass.mall.goodsdetail.viewholder;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GoodsIntroduceModel;
import com.lorlanex.android.platform.adapter.BaseViewHolder;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.widgets.HqWebView;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.yy.android.educommon.log.YLog;

/**
 * 课程介绍
 */
public class GoodsIntroduceHolder extends BaseViewHolder<GoodsIntroduceModel> {

    private LoadingDataStatusView loadingStatusView;

    /**
     * Set on the first bind that has HTML and never reset. Later binds, even with different HTML,
     * keep showing the first page.
     */
    private boolean loaded = false;

    FrameLayout rootView;
    HqWebView webView;

    public GoodsIntroduceHolder(View view, Context context) {
        super(view);
        rootView = view.findViewById(R.id.root_view);
        // Built from the application context, so the WebView keeps no reference to the Context
        // passed in.
        webView = new HqWebView(context.getApplicationContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // 9 dp side margins and a wrapped height, so the view's height follows its content.
        layoutParams.leftMargin = layoutParams.rightMargin = DisplayUtils.dp2px(9);
        webView.setLayoutParams(layoutParams);
        rootView.addView(webView);
        loadingStatusView = view.findViewById(R.id.frg_tab_course_loading_status_view);
        configureWebView(webView);
    }

    @Override
    public void bindItem(Context context, GoodsIntroduceModel model) {
        // The empty state is shown when there is no HTML. Otherwise the WebView is shown and
        // loadingStatusView is hidden.
        if (TextUtils.isEmpty(model.htmlContent)) {
            loadingStatusView.showEmpty(context.getResources().getString(R.string.mall_tab_course_introduce_empty_notice));
            loadingStatusView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        } else {
            loadingStatusView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            if (!loaded) {
                loaded = true;
                // Html.fromHtml(...).toString() yields the displayed text of the content.
                // Entity-escaped markup such as &lt;p&gt; turns into real tags, while real tags
                // are dropped. The result goes to the WebView's loadDataWithBaseURL through the
                // Sensors Data helper, with no base or history URL.
                SensorsDataAutoTrackHelper.loadDataWithBaseURL(webView, null, Html.fromHtml(model.htmlContent).toString(),
                        "text/html; charset=UTF-8", null, null);
            }
        }
    }

    private void configureWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setBuiltInZoomControls(false);
        // The Chrome client only forwards progress to the default implementation.
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        };
        webView.setWebChromeClient(webChromeClient);
        WebViewClient webViewClient = new WebViewClient() {

            @Override
            public void onPageFinished(final WebView view, String url) {
                super.onPageFinished(view, url);
                // After each page finishes, HqWebView injects its viewport script; the instanceof
                // check guards the cast.
                if (view instanceof HqWebView) {
                    ((HqWebView) view).injectViewportScript();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // The older error callback switches the row to the load-error state. The API 23
            // overload below only logs and does not call super, so it never shows that state.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                YLog.error(this,"errorCode is " + errorCode);
                loadingStatusView.showLoadError();
                loadingStatusView.setVisibility(View.VISIBLE);
                GoodsIntroduceHolder.this.webView.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //https证书问题，不继续加载
                handler.cancel();
            }

            @TargetApi(23)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                YLog.error(this,"errorCode is " + error.getDescription() + " " + error.getErrorCode());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        };
        webView.setWebViewClient(webViewClient);

        // On key-down of Back, the WebView steps back in its history when it can. Otherwise false
        // lets the event reach the rest of the view hierarchy.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The null check makes a second call do nothing. The WebView is destroyed but stays attached
     * to rootView.
     */
    public void destroyWebView(){
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
