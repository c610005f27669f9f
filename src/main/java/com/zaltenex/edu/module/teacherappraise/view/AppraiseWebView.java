/*
 * Web view for the teacher appraisal page that reports page events through a Callback. It enables
 * JavaScript and DOM storage and intercepts three custom-scheme URLs from the page: cancel and
 * success both invoke onCancel, success also posts an appraisal event and shows a toast, and
 * submit invokes onSubmit. Other URLs fall through to the base client. onLoaded fires only when a
 * page finishes at full progress. Each constructor runs the same setup.
 */
package com.zaltenex.edu.module.teacherappraise.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.zaltenex.edu.CLog;
import com.zaltenex.liveclass.module.teacherappraise.event.AddTeacherAppraiseEvent;
import com.zaltenex.ghost.utils.ToastUtil;
import com.zaltenex.ghost.widget.webview.WebViewClientExt;
import com.zaltenex.ghost.widget.webview.WebViewExt;

import de.greenrobot.event.EventBus;

public class AppraiseWebView extends WebViewExt {
    public static final String TAG = "AppraiseWebView";
    /**
     * May be null or replaced at any time; each use checks it first.
     */
    private Callback callback;

    public AppraiseWebView(Context context) {
        super(context);
        initWebView();
    }

    public AppraiseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    public AppraiseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView();
    }

    private void initWebView() {
        final WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setTouchable(true);
        setWebViewClient(new WebViewClientExt() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // A finish reported while progress is below 100 is ignored, so onLoaded only
                // follows a fully loaded page.
                if (webView.getProgress() >= 100 && null != callback) {
                    callback.onLoaded();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlStr) {
                // Matching is exact, so a variant with a query string or different case is not
                // intercepted and goes to the base client.
                if (urlStr.equals("hqclasssdk://evaluation_cancel")) {
                    // 取消评价
                    CLog.info(TAG, "evaluation_cancel");
                    if (null != callback) {
                        callback.onCancel();
                    }
                    // Returning true keeps the web view from trying to navigate to the
                    // custom-scheme URL.
                    return true;
                } else if (urlStr.equals("hqclasssdk://evaluation_success")) {
                    // 评价成功
                    CLog.info(TAG, "evaluation_success");
                    if (null != callback) {
                        // Success reuses onCancel, so the callback alone cannot tell success from
                        // cancel; only the event bus post and toast below mark a success.
                        callback.onCancel();
                    }
                    EventBus.getDefault().post(new AddTeacherAppraiseEvent());
                    ToastUtil.showMessage(view.getContext(), "评价成功", Toast.LENGTH_SHORT);
                    return true;
                } else if (urlStr.equals("hqclasssdk://evaluation_submit")) {
                    // 点击提交按钮
                    if (null != callback) {
                        callback.onSubmit();
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, urlStr);
            }
        });
    }

    /**
     * Can be set before or after a page loads; events that arrive while it is null are dropped.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onLoaded();
        void onSubmit();
        void onCancel();
    }
}
