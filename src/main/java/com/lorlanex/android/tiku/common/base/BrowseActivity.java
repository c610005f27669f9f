package com.lorlanex.android.tiku.common.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltenex.android.hqdns.HQDns;
import com.lorlanex.android.platform.utils.WxShareUtil;
import com.lorlanex.android.platform.widgets.SharePopWindow;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.CouponBrowseActivity;
import com.lorlanex.android.tiku.activity.RecommendCourseBrowseActivity;
import com.lorlanex.android.tiku.activity.brushquestion.ShareMenuWindow;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.offlinecourse.LoadingLayout;
import com.lorlanex.android.tiku.utils.ActUtils;
import com.lorlanex.android.tiku.utils.ShareHelper;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

/**
 * 打开外部链接或者URL
 */
public class BrowseActivity extends WebActivity {
    protected String title;
    protected String shareTitle;
    protected String shareImageUrl;
    protected String shareUrl;
    protected String shareDesc;

    /**
     * Set only in onReceivedError and cleared in onPageFinished when no error was reported. While
     * it is true, shouldInterceptRequest fetches requests itself instead of returning null.
     */
    private boolean hasLoadError = false;

    protected ShareMenuWindow shareMenuWindow;

    private ProgressBar progressBar;

    private View closeView;
    private View backView;
    private TextView shareButton;
    private TextView titleView;

    private LoadingLayout loadingLayout;
    /**
     * True once onReceivedError has fired for the current load and cleared again by onPageStarted.
     * onPageFinished hides the error layout only when it is false.
     */
    private boolean pageLoading;

    private UIHandler uiHandler;

    private WebView webView;

    protected ShareHelper shareHelper;
    /**
     * Read from extra_show_share. When false the share button is INVISIBLE, so it still takes up
     * its space in the title bar.
     */
    private boolean showShare = false;

    public static void startBrowse(Context context, @NonNull String url) {
        startBrowseWithTitle(context, url, "");
    }

    public static void startBrowseWithTitle(Context context, @NonNull String url, String title) {
        Intent intent = createBrowseIntent(context, url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public static Intent createBrowseIntent(Context context, @NonNull String url) {
        Intent intent;
        // Prefixes are compared exactly and in order, so any difference in scheme or case falls
        // through to BrowseActivity. The URL goes into extra_url whichever class is chosen.
        if (url.startsWith("http://mapp.exam.example/qbox/active/new_promotion?course_id")) {
            intent = new Intent(context, RecommendCourseBrowseActivity.class);
        } else if (url.startsWith("http://mapp.exam.example/qbox/active/promotion?course_id")) {
            intent = new Intent(context, RecommendCourseBrowseActivity.class);
        } else if (url.startsWith("http://mapp.exam.example/qbox/active/get_coupons?activity_id")) {
            intent = new Intent(context, CouponBrowseActivity.class);
        } else {
            intent = new Intent(context, BrowseActivity.class);
        }
        intent.putExtra("extra_url", url);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showShare = getIntent().getBooleanExtra("extra_show_share", false);
        String url = getIntent().getStringExtra("extra_url");
        title = getIntent().getStringExtra("title");

        // A missing or empty URL closes the activity before the layout, WebView or share setup are
        // created.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        EventBus.getDefault().register(this);

        setContentView(R.layout.activity_browse);

        webView = getWebView();
        // Script on the page reaches CommonJSInterface as the global object android.
        webView.addJavascriptInterface(new CommonJSInterface(), "android");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        backView = findViewById(R.id.title_back_view);
        closeView = findViewById(R.id.title_close_view);
        titleView = (TextView) findViewById(R.id.title_middle_view);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        closeView.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View arg0) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View arg0) {
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });

        shareButton = (TextView) findViewById(R.id.btn_share);
        shareButton.setVisibility(showShare ? View.VISIBLE : View.INVISIBLE);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                showShareMenu();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        shareTitle = getIntent().getStringExtra("extra_share_title");
        shareImageUrl = getIntent().getStringExtra("extra_share_image_url");
        shareUrl = getIntent().getStringExtra("extra_share_url");
        shareDesc = getIntent().getStringExtra("extra_share_desc");
        // If no share URL is given the page URL is used, and if no description is given the share
        // title is used, which may itself be null.
        if (TextUtils.isEmpty(shareUrl)) {
            shareUrl = url;
        }
        if (TextUtils.isEmpty(shareDesc)) {
            shareDesc = shareTitle;
        }

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        progressBar.setMax(100);

        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        // The layout starts hidden and is shown only by onReceivedError. Its reload button reloads
        // the current WebView page.
        loadingLayout.setState(2);
        loadingLayout.setVisibility(View.GONE);
        loadingLayout.setLoadingLayoutListener(new LoadingLayout.OnLoadingLayoutListener() {
            @Override
            public void onReLoad(LoadingLayout loadingLayout) {
                getWebView().reload();
            }
        });

        webView.loadUrl(url);

        shareHelper = new ShareHelper(this);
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
        uiHandler = new UIHandler(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onProgressChanged(WebView view, int progress) {
        super.onProgressChanged(view, progress);
        // The bar runs 10 points ahead of the page, so a reported 40 shows as 50, and the max of
        // 100 caps the top end. At exactly 100 the bar is hidden.
        progressBar.setProgress(progress + 10);
        if (progress == 100) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The page's own title fills the header only when no title extra was passed.
        if (TextUtils.isEmpty(this.title)) {
            titleView.setText(title);
        }
    }

    @Override
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.d("BrowseActivity", url);
        if (url.endsWith(".apk")) {
            if (TextUtils.isEmpty(url)) {
                return true;
            } else {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Apk links are handed to the system in a new task. A launch failure is only
                    // logged and the page stays as it was.
                    startActivity(intent);
                } catch (Exception e) {
                    YLog.logException("", e);
                }
            }
        } else if (url.startsWith("tel")) { // 拨打电话
            try {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                // only open the dialer when the permission has been granted
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    // Without the permission the link is swallowed: nothing opens and true is
                    // still returned.
                    startActivity(intent);
                }

            } catch (Exception e) {
                YLog.error(this, "phone call error: %s ", url);
            }

        } else if (url.startsWith("app://redirect/home")) {
            ActUtils.startHomeAct(this, true);
        } else if (url.startsWith("mqqopensdkapi")) {
            try {
                Intent intent = new Intent();
                intent.setData(Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                ToastUtils.showShort(this, "未安装QQ或QQ版本不支持");
                // Returning false when no app handles the scheme lets the WebView try to load the
                // URL itself.
                return false;
            }
        } else if (url.startsWith("app://share")) {
            // 处理分享逻辑, 格式:
            // app://share?title=&desc=&url=&from=&media=
            Uri parsedUrl = Uri.parse(url);
            String title = parsedUrl.getQueryParameter("title");
            String desc = parsedUrl.getQueryParameter("desc");
            String shareUrl = parsedUrl.getQueryParameter("url");
            int image;
            if (TextUtils.equals("pintuan", parsedUrl.getQueryParameter("from"))) {
                image = R.drawable.ic_share_pintuan;
            } else {
                image = R.mipmap.ic_launcher;
            }
            String media = parsedUrl.getQueryParameter("media");
            if (TextUtils.equals("wx", media)) {
                WxShareUtil.shareWebPageWithIcon(this, SHARE_MEDIA.WEIXIN, title, desc, shareUrl, image);
            } else if (TextUtils.equals("wxc", media)) {
                WxShareUtil.shareWebPageWithIcon(this, SHARE_MEDIA.WEIXIN_CIRCLE, title, desc, shareUrl, image);
            } else {
                // Both popup choices always use the launcher icon, whatever the from parameter
                // says.
                SharePopWindow window = new SharePopWindow(this);
                window.setListener(new SharePopWindow.CommonSharePopListener() {
                    @Override
                    public void onWechatShareClick() {
                        WxShareUtil.shareWebPageWithIcon(BrowseActivity.this, SHARE_MEDIA.WEIXIN, title, desc, shareUrl, R.mipmap.ic_launcher);
                    }

                    @Override
                    public void onFriendShareClick() {
                        WxShareUtil.shareWebPageWithIcon(BrowseActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE, title, desc, shareUrl, R.mipmap.ic_launcher);
                    }

                    @Override
                    public void onCancelClick() {

                    }

                    @Override
                    public void onContentHeaderViewClick() {

                    }
                });
                window.showAtLocation(webView, Gravity.BOTTOM, 0, 0);
            }
        } else {
            view.loadUrl(url);
        }
        return true;
    }

    @Override
    protected void onPageStarted(WebView view, String url, Bitmap favicon) {
        // A new load clears the error mark, so a clean onPageFinished can hide the error layout.
        pageLoading = false;
    }

    @Override
    protected void onReceivedError(WebView view, int errorCode, String description, String url) {
        YLog.error(this, "webview error code is " + errorCode + " and fail url is " + url);
        // Only these three network errors turn on the intercepting fallback, and any other code
        // turns it off. The error layout is shown in either case.
        hasLoadError = (errorCode == WebViewClient.ERROR_HOST_LOOKUP
                || errorCode == WebViewClient.ERROR_CONNECT
                || errorCode == WebViewClient.ERROR_IO);
        loadingLayout.setState(2);
        loadingLayout.setVisibility(View.VISIBLE);
        pageLoading = true;
    }

    @Override
    protected void onPageFinished(WebView view, String url) {

        if (!TextUtils.isEmpty(url)
                && (url.contains("android/page/success") || url.contains("android/order"))) {
            // Clearing the history at these pages leaves goBack with no earlier entries to return
            // to.
            view.clearHistory();
        }
        if (TextUtils.isEmpty(title)) {
            titleView.setText(view.getTitle());
        }
        // If an error was reported during this load, the error layout stays visible and
        // hasLoadError stays as set for the next reload.
        if (!pageLoading) {
            loadingLayout.setVisibility(View.GONE);
            hasLoadError = false;
        }
    }

    @Override
    protected WebResourceResponse shouldInterceptRequest(WebView view, String requestUrl) {

        // Returning null lets the WebView load the request normally, so interception happens only
        // after a network-class error.
        if (!hasLoadError) {
            return null;
        }
        // ignore non http/https requests
        if (TextUtils.isEmpty(requestUrl) || Uri.parse(requestUrl).getScheme() == null)
            return null;
        String scheme = Uri.parse(requestUrl).getScheme().trim();
        if (!(scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))) {
            return null;
        }

        try {
            URL url = new URL(requestUrl);
            // openConnection does not connect yet, and this first connection is replaced when the
            // DNS helper returns an IP.
            URLConnection connection = url.openConnection();
            String host = url.getHost();
            // try to get ip from DNS
            String ip = HQDns.getInstance().getUseIp(host);
            if (ip != null) {
                YLog.debug(this, "get IP: " + ip + " for host: " + host + " from dns successfully!");
                // Only the first occurrence of the host text in the URL is replaced by the IP.
                String ipUrl = requestUrl.replaceFirst(host, ip);
                connection = new URL(ipUrl).openConnection();
                // add host header to workaround site hosted in virtual site
                connection.setRequestProperty("Host", host);
            }

            String mimeType;
            String encoding = "UTF-8";// default is UTF-8;
            mimeType = connection.getContentType();
            if (TextUtils.isEmpty(mimeType)) {
                // guess mime type from file extension
                String fileName = URLUtil.guessFileName(requestUrl, null, null);
                YLog.info(this, "guess file name: %s ", fileName);
                // For example, a guessed name "style.css" gives the extension "css". A name with
                // no dot, or a name starting with one, is looked up unchanged.
                int pointIndex = fileName.indexOf('.');
                if (pointIndex > 0)
                    fileName = fileName.substring(pointIndex + 1);
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileName);
            } else {
                // split out encoding
                String[] fields = TextUtils.split(mimeType, ";");
                if (fields.length > 0)
                    mimeType = fields[0];
            }
            // Reading the stream can throw IOException, and the catch below then returns null so
            // the WebView loads the request itself.
            return new WebResourceResponse(mimeType, encoding, connection.getInputStream());
        } catch (IOException exception) {
            exception.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public class CommonJSInterface {
        @JavascriptInterface
        public void jumpBrowser(String url){
            if (TextUtils.isEmpty(url)) {
                return;
            }
        }

        @JavascriptInterface
        public void login(int off) {
            YLog.info(this, "js call login");
        }

        /**
         * 登录回调
         */
        @JavascriptInterface
        public void login() {
            YLog.info(this, "js call login");
        }

        /**
         * 立即使用
         */
        @JavascriptInterface
        public void useImmediately() {
            YLog.info(this, "js call useImmediately");
            // Called from page script; opens the home screen through ActUtils with the flag true.
            ActUtils.startHomeAct(BrowseActivity.this, true);
        }

    }


    protected void showShareMenu() {
        // The menu window is built once and reused. Its listener maps the three menu ids to
        // ShareHelper calls that each pass shareImageUrl, and the extra option row stays hidden.
        if (shareMenuWindow == null) {
            shareMenuWindow = new ShareMenuWindow(this, new ShareMenuWindow.OnShareMenuSelectListener() {
                @Override
                public void onShareMenuSelected(int menuId) {
                    switch (menuId) {
                        case R.id.share_friend_circle:
                            shareToFriendCircle();
                            break;
                        case R.id.share_wechat:
                            shareToWechat();
                            break;
                        case R.id.share_more:
                            shareMore();
                            break;
                    }
                }
            });
            shareMenuWindow.setExtraOptionVisible(false);
        }
        shareMenuWindow.show(findViewById(R.id.root_view));
    }


    protected void shareToFriendCircle() {
        shareHelper.shareFriendCircle(shareImageUrl);
    }

    protected void shareToWechat() {
        shareHelper.shareWechat(shareImageUrl);
    }


    protected void shareMore() {
        shareHelper.shareMore(shareImageUrl);
    }


    /**
     * An empty handler still matters: EventBus 2 throws on register if the class has no onEvent
     * method, and onCreate registers this activity.
     */
    public void onEventMainThread(CommonMessage commonMessage) {
    }
}
