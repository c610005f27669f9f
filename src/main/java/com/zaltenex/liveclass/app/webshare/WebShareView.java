/*
 * Presents a shared web page inside an app panel. initView inflates the layout and sets up three
 * pieces: a clickable display area that asks for this app to become the main display, a
 * placeholder image, and a WebView. The presenter drives the panel through show, hide and load
 * calls. The panel's buttons and display area follow its app slot and screen orientation, and
 * updateLayout chooses the buttons after each change of showing state, slot or orientation.
 * setPresenter attaches this view to the presenter and release detaches it.
 */
package com.zaltenex.liveclass.app.webshare;

import android.content.Context;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.ghost.widget.webview.WebViewClientExt;
import com.zaltenex.ghost.widget.webview.WebViewExt;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.app.AppHolder;
import com.zaltenex.liveclass.app.AppSlot;
import com.zaltenex.liveclass.app.AppType;
import com.zaltenex.liveclass.app.AppView;
import com.zaltenex.liveclass.app.common.message.ChangeMainDisplayEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class WebShareView extends AppView implements WebShareContract.View {

    private WebShareContract.Presenter presenter;

    private View displayView;
    private AppHolder holder;
    private WebViewExt webView;

    public WebShareView(Context context) {
        super(context);
        setAppType(AppType.Other);
        setColor(getResources().getColor(R.color.lc_color_teacher));
        setIcon(R.drawable.lc_btn_content_web);
        setLeftButton(R.drawable.lc_app_action_mini);
        // The panel starts hidden and marked as not showing until the presenter reports a shared
        // page.
        hideWebShare();
    }

    @Override
    public void initView(Context context) {
        CLog.info("LC:WebShareView", "onCreateView");
        View root = LayoutInflater.from(context).inflate(R.layout.lc_app_webshare, this, true);

        displayView = root.findViewById(R.id.lc_app_webshare_display);
        displayView.setClickable(true);
        displayView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Uses the event bus to ask for this app type to become the main display.
                // onAppSlotChanged makes the area unclickable while the panel is in the Main slot.
                RxBus.getDefault().post(new ChangeMainDisplayEvent(getAppType()));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder = (AppHolder) root.findViewById(R.id.lc_app_webshare_holder);
        // The holder shows a placeholder image. The WebView starts GONE and becomes visible only
        // when loadUrl receives a non-empty URL.
        holder.showWithImage(R.drawable.lc_content_type_share_web);

        webView = (WebViewExt)root.findViewById(R.id.lc_app_webshare_web);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName ("utf-8");
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 设置允许支持https和http混合服务
            webSettings.setMixedContentMode(
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setBackgroundColor(Color.WHITE);
        webView.setWebViewClient(new WebViewClientExt() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // Any certificate error cancels the load instead of proceeding, so such a page
                // stays unloaded.
                handler.cancel();
            }
        });
        webView.setBackgroundColor(Color.WHITE);
        webView.setTouchable(true);
        webView.setVisibility(GONE);
    }

    @Override
    public void setPresenter(WebShareContract.Presenter presenter) {
        this.presenter = presenter;
        // After attaching, the presenter's next refresh can reach this view; the presenter passed
        // in must not be null.
        this.presenter.attachView(this);
    }

    @Override
    public void release() {
        // Only detaches; the WebView keeps whatever page it last loaded.
        presenter.detachView();
    }

    @Override
    public void showWebShare() {
        // Also reopens the display area in case an earlier close click hid it, then marks the
        // panel as showing.
        show();
        showDisplay();
        setShowing(true);
    }

    @Override
    public void hideWebShare() {
        hide();
        setShowing(false);
    }

    @Override
    public void showWebUrl(String url) {
        // An empty or null URL hides the WebView and loads about:blank so no earlier page stays on
        // screen. Any other URL makes the WebView visible and loads it.
        if (TextUtils.isEmpty(url)) {
            showBlankPage();
        } else {
            loadUrl(url);
        }
    }

    private void loadUrl(String url) {
        webView.setVisibility(VISIBLE);
        webView.loadPage(url);
    }

    private void showBlankPage() {
        webView.setVisibility(GONE);
        webView.loadPage("about:blank");
    }

    @Override
    protected void onShowingChanged(boolean showing) {
        updateLayout();
    }

    @Override
    protected void onScreenOrientationChanged(ScreenOrientation orientation) {
        // Rotation recalculates the buttons and also reopens a display area that a close click had
        // hidden.
        updateLayout();
        showDisplay();
    }

    @Override
    protected void onAppSlotChanged(AppSlot appSlot) {
        // In the Main slot the display area ignores clicks and the WebView accepts touches; in any
        // other slot it is the reverse.
        displayView.setClickable(appSlot != AppSlot.Main);
        webView.setTouchable(appSlot == AppSlot.Main);
        updateLayout();
    }

    @Override
    protected void onCloseClick() {
        // Close hides the display area and leaves only the third button visible; onShowRightClick
        // reverses this.
        setButtonsVisible(false, false, true);
        hideDisplay();
    }

    @Override
    protected void onShowRightClick() {
        setButtonsVisible(true, false, false);
        showDisplay();
    }

    @Override
    protected void onShowLeftClick() {

    }

    private void showDisplay() {
        displayView.setVisibility(VISIBLE);
    }

    private void hideDisplay() {
        displayView.setVisibility(GONE);
    }

    private boolean isDisplayVisible() {
        return displayView.getVisibility() == VISIBLE;
    }

    private void updateLayout() {
        // Buttons are chosen in priority order. The Main slot or landscape shows none; otherwise
        // an open display area shows the first button and a closed one the third. Example:
        // portrait, a non-Main slot and an area hidden by a close click give (false, false, true).
        if (getAppSlot() == AppSlot.Main) {
            setButtonsVisible(false, false, false);
        } else if (getScreenOrientation() == ScreenOrientation.Landscape) {
            setButtonsVisible(false, false, false);
        } else if (isDisplayVisible()) {
            setButtonsVisible(true, false, false);
        } else {
            setButtonsVisible(false, false, true);
        }
    }
}
