/*
 * Shows the account cancellation notice in a WebView and puts cancellation behind a consent
 * checkbox. The checkbox enables the cancel button, and the button opens a one-item dialog whose
 * entry dials a support number through the inherited permission-checked call. initViews wires the
 * checkbox, the button, the WebView settings and the page callback before it loads the notice
 * page. onDestroy detaches and destroys the WebView.
 */
package com.lorlanex.android.account.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.lorlanex.android.account.R;
import com.lorlanex.android.platform.AppBasePermissionivity;
import com.lorlanex.android.platform.model.ListItemBean;
import com.lorlanex.android.platform.widgets.HqWebView;
import com.lorlanex.android.platform.widgets.SelectListDialog;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class AccountCancellationActivity extends AppBasePermissionivity {

    /**
     * Set in initViews and cleared in onDestroy after destroy, so the null check there keeps a
     * second teardown from touching a destroyed WebView.
     */
    HqWebView webView;

    /**
     * Built on the first cancel-button click and reused after that, so its list and item listener
     * are set only once.
     */
    SelectListDialog selectDialog;


    /**
     * The lint suppression covers initViews, which enables JavaScript; this method only delegates
     * to it.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initLayout() {
        initViews();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initLayout, because initViews looks up every view in this layout.
        setContentView(R.layout.account_activity_cannellation);
        TitleBar mTitleBar = (TitleBar)findViewById(R.id.title_bar);
        initLayout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(webView != null){
            webView.clearFormData();
            webView.clearHistory();
            webView.clearCache(true);
            // 移除 WebView 资源
            ((ViewGroup)webView.getParent()).removeView(webView);
            // 释放 WebView 所占用的资源
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    protected void initViews() {

        webView = (HqWebView) findViewById(R.id.detail_ttx);
        CheckBox checkBox = (CheckBox) findViewById(R.id.checkbox);
        Button cancelButton = (Button) findViewById(R.id.btn_cancellation);
        // Cancel is enabled only while the box is checked; the tracking call reports the toggle to
        // analytics.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                cancelButton.setEnabled(isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener(){
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                if (selectDialog == null) {
                    // Anonymous subclass so the dialog shows a custom header above the list;
                    // inflating with a null parent means the header root gets no layout params
                    // from a container.
                    selectDialog = new SelectListDialog(AccountCancellationActivity.this){

                        @Override
                        protected View createHeaderView() {


                            return LayoutInflater.from(AccountCancellationActivity.this).inflate(R.layout.account_dialog_item_select, null);
                        }
                    };
                    ListItemBean callItem = new ListItemBean("呼叫 10000000");
                    List<ListItemBean> list = new ArrayList<>();
                    list.add(callItem);

                    selectDialog.setData(list);
                    selectDialog.setOnItemClickListener(new SelectListDialog.OnItemClickListener() {
                        @Override
                        public void onItemClick(ListItemBean item, int position) {
                                // The position is ignored because the list holds one item; the
                                // number passed matches the one shown in its label.
                                checkPermissionAndCallPhone("10000000");
                        }
                    });
                }

                // Runs on every click, so a dismissed dialog is shown again without being rebuilt.
                selectDialog.showDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Runs after the listener is attached, so a box that starts checked is unchecked through
        // the listener and the cancel button is disabled too.
        checkBox.setChecked(false);

        WebSettings s = webView.getSettings();
        s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        s.setLoadsImagesAutomatically(true);
        s.setDefaultTextEncodingName("utf-8");
        // 不支持缩放
        s.setSupportZoom(false);
        // 不显示缩放工具
        s.setBuiltInZoomControls(false);
        // 设置支持JavaScript
        s.setJavaScriptEnabled(true);

        // Only onWebPageFinished does work; the other hooks are empty or return false and null,
        // adding no override or substitute response of their own.
        webView.setCallBack(new HqWebView.OnWebViewEventCallBack() {
            @Override
            public void onWebPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public boolean onWebShouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @Override
            public WebResourceResponse onWebViewInterceptRequest(WebView view, String url) {
                return null;
            }

            @Override
            public void onWebPageFinished(WebView view, String url) {
                // The cast holds because this callback is registered on an HqWebView; the viewport
                // script is injected after each page finishes loading.
                HqWebView hqWebView = (HqWebView) view;
                hqWebView.injectViewportScript();
            }

            @Override
            public void onWebProgressChanged(WebView view, int progress) {

            }

            @Override
            public void onWebReceivedTitle(WebView view, String title) {

            }

            @Override
            public void onWebReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }
        });

        // Loaded last, so JavaScript and the callback are already in place when the page runs and
        // finishes; the Sensors helper loads the URL into the WebView while recording it for
        // analytics.
        SensorsDataAutoTrackHelper.loadUrl(webView, "https://mapp.edu-portal.example/statics/m/xieyi/log_off_tips.html");
    }

    /**
     * Adds no FLAG_ACTIVITY_NEW_TASK, so callers should pass an Activity context.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, AccountCancellationActivity.class);
        context.startActivity(intent);
    }
}
