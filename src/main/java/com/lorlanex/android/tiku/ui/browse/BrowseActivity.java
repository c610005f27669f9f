/*
 * Generic WebView screen. onCreate needs an "extra_url" extra and closes at once without one. It
 * sets up the WebView, title bar, share menu and loading layout, then loads the URL with token
 * parameters added. Every link the page follows goes through InterceptorManager, and the page
 * itself loads only the links nobody handles. After some load errors, networkError makes
 * shouldInterceptRequest fetch http(s) resources itself through an IP from HQDns. The error state
 * is cleared again when a page finishes without failing. The static helpers pick this screen or a
 * more specific one for a URL.
 */
package com.lorlanex.android.tiku.ui.browse;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.tiku.selfstudy.R;
import com.zaltenex.android.hqdns.HQDns;
import com.lorlanex.android.tiku.activity.CouponBrowseActivity;
import com.lorlanex.android.tiku.activity.RecommendCourseBrowseActivity;
import com.lorlanex.android.tiku.activity.brushquestion.ShareMenuWindow;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.common.base.WebActivity;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.newgift.NewGiftActivity;
import com.lorlanex.android.tiku.offlinecourse.LoadingLayout;
import com.lorlanex.android.tiku.utils.ActUtils;
import com.lorlanex.android.tiku.utils.AppUtils;
import com.lorlanex.android.tiku.utils.ShareHelper;
import com.lorlanex.android.tiku.utils.URLUtils;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * @desc 通用web页面
 */
public class BrowseActivity extends WebActivity  {

    private ProgressBar progressBar;
    private TextView titleView;
    private TextView shareButton;
    protected WebView webView;

    private View backView;
    private View closeView;
    protected ShareHelper shareHelper;
    private LoadingLayout loadingLayout;
    protected ShareMenuWindow shareMenuWindow;

    protected String title;

    private ArrayList<String> urlBlackList = new ArrayList<>(0);

    protected String shareTitle;
    protected String shareUrl;
    protected String shareImageUrl;
    protected String shareDesc;

    /**
     * Set in onReceivedError and cleared in onPageFinished after a load without errors; while
     * true, shouldInterceptRequest fetches resources itself.
     */
    private boolean networkError = false;
    /**
     * Reset when each page starts and set on error; it decides whether onPageFinished hides the
     * loading layout.
     */
    private boolean loadFailed;

    private boolean showShare = false;

    /**
     * Back first walks the WebView history and closes the screen only when no earlier page exists.
     */
    private void goBackOrFinish() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
    protected void hideShareButton() {
        if (shareButton != null) {
            shareButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * shareHelper is created at the end of onCreate, so the share methods work only after it has
     * run; each passes shareImageUrl.
     */
    protected void shareToFriendCircle() {
        shareHelper.shareFriendCircle(shareImageUrl);
    }

    /**
     * Goes through the router with an empty title, so the new-gift check in routeToBrowse applies.
     */
    public static void openUrl(Context context, String url) {
        routeToBrowse(context, url, "");
    }

    public static void start(Context context, String url) {
        openUrl(context, url);
    }

    /**
     * Always targets BrowseActivity with an explicit intent and sets no task flag, so it expects a
     * context that can start activities directly.
     */
    public static void launchBrowse(Context context, String url) {
        Intent intent = new Intent(context, BrowseActivity.class);
        intent.putExtra("extra_url", url);
        context.startActivity(intent);
    }


    /**
     * Accepts both http and https forms of the gift prefix; a null or empty URL returns false.
     */
    public static boolean isNewGiftUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://m.portal.example/wap/activity/libao")
                || url.startsWith("https://m.portal.example/wap/activity/libao"));
    }

    protected void shareToMore() {
        shareHelper.shareMore(shareImageUrl);
    }

    protected void shareToWechat() {
        shareHelper.shareWechat(shareImageUrl);
    }

    protected void showShareMenu() {
        // The menu is created once and reused; it cannot be cancelled by touching outside and is
        // anchored to root_view.
        if (shareMenuWindow == null) {
            shareMenuWindow = new ShareMenuWindow(this, new ShareMenuWindow.OnShareMenuSelectListener() {
                @Override
                public void onShareMenuSelected(int menuChoice) {
                    // Menu ids map to the three share targets; any other id is ignored.
                    if (menuChoice == R.id.share_friend_circle) {
                        shareToFriendCircle();
                    } else if (menuChoice == R.id.share_more) {
                        shareToMore();
                    } else if (menuChoice == R.id.share_wechat) {
                        shareToWechat();
                    }

                }
            });
            shareMenuWindow.setCancelable(false);
        }
        View rootView = findViewById(R.id.root_view);
        shareMenuWindow.show(rootView);
    }

    // 网络错误后，改用 HQDns 解析出的 IP 自行加载 http/https 资源
    @Override
    protected WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Returning null lets the WebView load the resource normally, which is the case unless the
        // last error was one of the network errors.
        if (!networkError) {
            return null;
        }
        // Only http and https URLs are fetched here; any other scheme, or none, falls through to
        // null.
        if (!TextUtils.isEmpty(url) && Uri.parse(url).getScheme() != null) {
            String scheme = Uri.parse(url).getScheme().trim();
            if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
                try {
                    URL requestUrl = new URL(url);
                    // openConnection does not connect yet, so this connection can still be
                    // replaced when DNS gives an IP.
                    URLConnection connection = requestUrl.openConnection();
                    String ip = HQDns.getInstance().getUseIp(requestUrl.getHost());
                    if (ip != null) {
                        YLog.info(this, "get IP: " + ip + " for host: " + requestUrl.getHost() + " from dns successfully!");
                        // The first match of the host is swapped for the resolved IP. The Host
                        // header keeps the original name so the server still sees the intended
                        // site.
                        String ipUrl = url.replaceFirst(requestUrl.getHost(), ip);
                        connection = new URL(ipUrl).openConnection();
                        connection.setRequestProperty("Host", requestUrl.getHost());
                    }
                    // Asking for the content type is what opens the connection; a failure here
                    // goes to the IOException branch.
                    String contentType = connection.getContentType();
                    if (TextUtils.isEmpty(contentType)) {
                        String fileName = URLUtil.guessFileName(url, null, null);
                        YLog.debug(this, "guess file name: %s ", fileName);
                        // Without a content type, the MIME type is guessed from the text after the
                        // first dot of the file name, such as "style.css" to "css". A name with no
                        // dot is used whole.
                        int dotIndex = fileName.indexOf('.');
                        String extension = dotIndex > 0 ? fileName.substring(dotIndex + 1) : fileName;
                        contentType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    } else {
                        // Parameters are dropped, such as "text/html; charset=utf-8" becoming
                        // "text/html"; the encoding is always given as UTF-8.
                        String[] parts = TextUtils.split(contentType, ";");
                        if (parts.length > 0) {
                            contentType = parts[0];
                        }
                    }
                    return new WebResourceResponse(contentType, "UTF-8", connection.getInputStream());
                } catch (IOException e) {
                    // On failure the method returns null, so the WebView tries the request itself.
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return null;
    }

    public void onEventMainThread(CommonMessage event) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        showShare = getIntent().getBooleanExtra("extra_show_share", false);
        String url = getIntent().getStringExtra("extra_url");
        title = getIntent().getStringExtra("title");
        // With no URL the screen closes before EventBus registration or layout inflation; the
        // return keeps the rest of the setup from running.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_browse);
        // Taken after setContentView, since the WebView comes from the inflated layout.
        webView = getWebView();
        // Page scripts reach CommonJSInterface as the global object "android".
        webView.addJavascriptInterface(new CommonJSInterface(), "android");

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // Pages are loaded from the network rather than from cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        String userAgent = AppUtils.getUserAgent(this, true);

        webSettings.setUserAgentString(userAgent);

        backView = findViewById(R.id.title_back_view);
        closeView = findViewById(R.id.title_close_view);
        titleView = (TextView) findViewById(R.id.title_middle_view);
        // An explicit title wins; otherwise onReceivedTitle and onPageFinished fill in the page
        // title later.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        // Close ends the screen at once, whatever the history; back uses goBackOrFinish.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                goBackOrFinish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        shareButton = (TextView) findViewById(R.id.btn_share);
        // INVISIBLE rather than GONE keeps the button's space in the title bar.
        shareButton.setVisibility(showShare ? View.VISIBLE : View.INVISIBLE);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                showShareMenu();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        shareTitle = getIntent().getStringExtra("extra_share_title");
        shareImageUrl = getIntent().getStringExtra("extra_share_image_url");
        shareUrl = getIntent().getStringExtra("extra_share_url");
        shareDesc = getIntent().getStringExtra("extra_share_desc");

        // The share link defaults to the page URL, and the description defaults to the share
        // title.
        if(TextUtils.isEmpty(shareUrl)) {
            shareUrl = url;
        }

        if(TextUtils.isEmpty(shareDesc)) {
            shareDesc = shareTitle;
        }

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // Stays hidden until onProgressChanged reports a value below 100.
        progressBar.setVisibility(View.GONE);
        progressBar.setMax(100);
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        // The error layout is prepared but hidden; its retry reloads the current WebView page.
        loadingLayout.setState(2);
        loadingLayout.setVisibility(View.GONE);
        loadingLayout.setLoadingLayoutListener(new LoadingLayout.OnLoadingLayoutListener() {
            @Override
            public void onReLoad(LoadingLayout loadingLayout) {
                webView.reload();
            }
        });
        // Token, version, OS and app-id parameters are added only to this first URL; links loaded
        // later in shouldOverrideUrlLoading are loaded as given.
        String urlNew = URLUtils.addTokenVersionOSAppId(url);
        Log.d("TAG", "BrowseActivity onCreate urlNew:" + urlNew);
        SensorsDataAutoTrackHelper.loadUrl(webView, urlNew);

        shareHelper = new ShareHelper(this);
        // The helper shows and hides this activity's loading UI while a share is prepared.
        shareHelper.setEventListener(new ShareHelper.EventListener() {
            @Override
            public void showLoading() {
                BrowseActivity.this.showLoading();
            }

            @Override
            public void dismissLoading() {
                BrowseActivity.this.dismissLoading();
            }
        });

        new BaseActivity.UIHandler(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * A new-gift URL gets extra gift parameters and goes to "/newgift"; any other URL goes to
     * "/browse". FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it. The title is passed
     * as given.
     */
    public static void routeToBrowse(Context context, String url, String title) {
        String path = "/browse";
        if (isNewGiftUrl(url)) {
            url = URLUtils.addNewGiftParameterS(context, url);
            path = "/newgift";
        }
        DefaultUriRequest uri = new DefaultUriRequest(context, path);
        uri.setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        uri.putExtra("extra_url", url);
        uri.putExtra("title", title);
        uri.start();
    }

    @Override
    protected void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // A page title fills the bar only when no title came in the intent.
        if(TextUtils.isEmpty(this.title)) {
            titleView.setText(title);
        }
    }



    @Override
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i("BrowseActivity", "onWebShouldOverrideUrlLoading: "+url);

        // Always returns true, so the WebView never follows a link by itself. Either an
        // interceptor handles the URL, or this code loads it in the same view.
        if (!InterceptorManager.getInstance().intercept(this, view, url)) {
            SensorsDataAutoTrackHelper.loadUrl(view, url);
        }

        return true;
    }

    /**
     * The url must not be null. Prefixes are checked in order: the two promotion links open
     * RecommendCourseBrowseActivity and the coupon link opens CouponBrowseActivity. A new-gift URL
     * opens NewGiftActivity with added parameters; anything else opens this screen. Only the http
     * forms of the first three prefixes match.
     */
    public static Intent createBrowseIntent(Context context, String url) {
        Intent intent;
        if(url.startsWith("http://m.portal.example/qbox/active/new_promotion?course_id"))  {
            intent = new Intent(context, RecommendCourseBrowseActivity.class);
        } else if(url.startsWith("http://m.portal.example/qbox/active/promotion?course_id")) {
            intent = new Intent(context, RecommendCourseBrowseActivity.class);
        } else if (url.startsWith("http://m.portal.example/qbox/active/get_coupons?activity_id")) {
            intent = new Intent(context, CouponBrowseActivity.class);
        } else if (isNewGiftUrl(url)) {
            intent = new Intent(context, NewGiftActivity.class);
            url = URLUtils.addNewGiftParameterS(context, url);
        }else {
            intent = new Intent(context, BrowseActivity.class);
        }
        intent.putExtra("extra_url", url);
        return intent;
    }

    @Override
    protected void onProgressChanged(WebView view, int i) {
        super.onProgressChanged(view, i);
        // Offset by 10 so the bar shows some progress at once: 0 shows 10, and values above 90
        // exceed the max of 100 and are held at 100 by ProgressBar.
        progressBar.setProgress(i + 10);
        if (i == 100) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
    }
    @Override
    protected void onPageStarted(WebView view, String url, Bitmap favicon) {
        loadFailed = false;
    }
    @Override
    protected void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        YLog.error(this, "webview error code is " + errorCode + " and fail url is " + failingUrl);
        // Only three specific error codes turn network mode on; any other error sets it to false,
        // since the value is overwritten, not combined.
        networkError = errorCode == -2 || errorCode == -6 || errorCode == -7;
        // Shows the error layout with its retry.
        loadingLayout.setState(2);
        loadingLayout.setVisibility(View.VISIBLE);
        loadFailed = true;
    }
    @Override
    protected void onPageFinished(WebView view, String url) {
        // 如果是支付成功页(url包含/android/page/success)，
        // 或者是订单返回页面(手机端订单目前显示为/android/order)
        // 就清除掉历史记录，防止按物理键返回时展示之前页面
        if (!TextUtils.isEmpty(url) && (url.contains("android/page/success") || url.contains("android/order"))) {
            view.clearHistory();
        }
        if(TextUtils.isEmpty(title)) {
            titleView.setText(view.getTitle());
        }
        // Only a load with no errors hides the error layout and leaves network mode.
        if (!loadFailed) {
            loadingLayout.setVisibility(View.GONE);
            networkError = false;
        }
    }
    /**
     * Methods called from page JavaScript through the "android" object. WebView runs them off the
     * main thread. onFinish closes the screen whatever finishType is passed, and useImmediately
     * opens the home screen.
     */
    public class CommonJSInterface {
        @JavascriptInterface
        public void jumpBrowser(String url) {
            if (!TextUtils.isEmpty(url)) {
            }
        }

        @JavascriptInterface
        public void login(int type) {
            YLog.debug(this, "js call login");
        }

        @JavascriptInterface
        public void setIntentExamId(String examId) {
        }

        @JavascriptInterface
        public void onFinish(int finishType) {
            finish();
        }
        @JavascriptInterface
        public void useImmediately() {
            YLog.debug(this, "js call useImmediately");
            ActUtils.startHomeAct(BrowseActivity.this, true);
        }

        @JavascriptInterface
        public void login() {
            YLog.debug(this, "js call login");
        }
    }

}
