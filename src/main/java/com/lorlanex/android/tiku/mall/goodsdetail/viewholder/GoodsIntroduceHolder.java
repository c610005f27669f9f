/*
 * Shows a goods introduction as HTML in a WebView inside a list row, or an empty or error notice
 * in a status view. The WebView is configured once in the constructor; bind loads the introduction
 * only the first time it gets non-empty text, tracked by the loaded flag, so later binds do not
 * reload the page. destroy frees the WebView and must come after the last bind.
 */
package com.lorlanex.android.tiku.mall.goodsdetail.viewholder;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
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

import com.lorlanex.android.platform.widgets.HqWebView;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.viewmodel.GoodsIntroduceModel;
import com.yy.android.educommon.log.YLog;

public class GoodsIntroduceHolder extends BaseViewHolder<GoodsIntroduceModel> {

    HqWebView webView;
    private LoadingDataStatusView loadingStatusView;
    /**
     * Set on the first load and never reset, so a holder keeps showing the first introduction it
     * loaded even if later bound to a model with different text.
     */
    private boolean loaded = false;

    public GoodsIntroduceHolder(View itemView) {
        super(itemView);
        this.webView = (HqWebView) itemView.findViewById(R.id.web_view);

        loadingStatusView = (LoadingDataStatusView) itemView.findViewById(R.id.frg_tab_course_loading_status_view);

        configureWebView(this.webView);
    }

    @Override
    public void bind(Context context, GoodsIntroduceModel model, int position) {
        // The empty case leaves loaded untouched, so a later bind with text still loads it.
        if (TextUtils.isEmpty(model.introduction)) {
            loadingStatusView.showEmptyView(context.getResources().getString(R.string.tab_course_introduce_empty_notice));
            loadingStatusView.setVisibility(View.VISIBLE);
        } else {
            loadingStatusView.setVisibility(View.GONE);
            if(!loaded) {
                loaded = true;
                String description = model.introduction;
                // Html.fromHtml decodes entity-escaped markup such as &lt;p&gt; into literal <p>
                // text, which loadDataWithBaseURL then renders as HTML; real tags in the input are
                // taken as markup by fromHtml and do not survive as tags.
                String html = Html.fromHtml(description).toString();
                // With a null base URL, relative links and images in the text have no base to
                // resolve against.
                this.webView.loadDataWithBaseURL(null, html, "text/html; charset=UTF-8", null, null);
            }
        }
    }

    private void configureWebView(final WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        // Wide viewport with overview mode lays the page out at its own width and scales it to
        // fit; single-column layout and larger text size apply on top.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setTextSize(WebSettings.TextSize.LARGER);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书有误时不继续加载
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                YLog.d(this, "errorCode is " + errorCode);
                loadingStatusView.showErrorView();
                loadingStatusView.setVisibility(View.VISIBLE);
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                YLog.d(this, "errorCode is " + error.getDescription() + " " + error.getErrorCode());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps every link navigation out of this WebView, so tapped links
                // do not load.
                return true;
            }
        });

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only a key-down of Back is consumed, and only when the WebView has history;
                // otherwise the key passes on.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public void destroy() {
        // After destroy the WebView cannot be used, so bind must not be called again on this
        // holder.
        if(this.webView != null) {
            this.webView.destroy();
        }
    }
}
