/*
 * Fragment that hosts the teacher-info web page and carries out the presenter's requests.
 * onCreateView builds the web view and attaches itself to the presenter, which then calls
 * loadView, showView or hideView, addAppraise and reloadAppraise; onDestroyView detaches it again.
 * loadView builds a query string from the app credentials, a timestamp, the org and lesson ids and
 * the token, logs it with the token masked and loads it. The nested web view turns the page's
 * open-evaluation link into an https URL and posts it on EventBus for the appraisal dialog. The
 * lifecycle overrides at the end forward to the analytics SDK's fragment tracking.
 */
package com.zaltenex.edu.module.teacherinfo.view;

import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zaltenex.edu.CLog;
import com.zaltenex.liveclass.module.teacherappraise.event.ShowTeacherAppraiseEvent;
import com.zaltenex.ghost.widget.webview.WebViewClientExt;
import com.zaltenex.ghost.widget.webview.WebViewExt;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

public class TeacherInfoView extends Fragment implements TeacherInfoContract.View {
    private WebViewExt webView;

    private TeacherInfoContract.Presenter presenter;

    @Override
    public void setPresenter(TeacherInfoContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Nothing is released here; the presenter is detached in onDestroyView instead.
     */
    @Override
    public void destroy() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The web view must exist before attachView, because attachView synchronously calls
        // loadView and showView or hideView on this fragment.
        webView = new TeacherInfoWebView(inflater.getContext());
        presenter.attachView(this);
        return webView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the presenter's view is null, so later bus events no longer reach the
        // destroyed web view.
        presenter.detachView();
    }

    @Override
    public void addAppraise() {
        CLog.logInfo("TeacherInfoView", "addAppraise");
        // Calls a global function of the loaded page to report a successful appraisal.
        webView.runJavaScript("onEvaluationSuccess()");
    }

    @Override
    public void reloadAppraise() {
        CLog.logInfo("TeacherInfoView", "reloadAppraise");
        webView.runJavaScript("onEvaluationReload()");
    }

    @Override
    public void showView() {
        // A transaction is committed only when the visibility would actually change;
        // commitAllowingStateLoss lets an event-driven call go through after state was saved, at
        // the cost of that change being lost on restore.
        if (!isVisible()) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.show(this);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void hideView() {
        if (!isHidden()) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.hide(this);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void loadView(String appId, String appVersion, int orgId,
              long groupId, String appToken) {
        // Example: appId "a", version "1.0", orgId 5, groupId 42 yield the base path plus
        // "?_appid=a&_v=1.0&_t=<now>&_os=1&os=2&org_id=5&platform=app&lastLessonId=42&zaltenex_token=<token>".
        StringBuilder builder = new StringBuilder("https://mapp.example/mobile/comment/teacher/show");
        builder.append("?");

        builder.append("_appid=");
        builder.append(appId);
        builder.append("&");

        builder.append("_v=");
        builder.append(appVersion);
        builder.append("&");

        builder.append("_t=");
        // The current time in milliseconds makes each load's URL differ from the last.
        builder.append(System.currentTimeMillis());
        builder.append("&");

        builder.append("_os=");
        builder.append(1);
        builder.append("&");

        builder.append("os=");
        builder.append(2);
        builder.append("&");

        builder.append("org_id=");
        builder.append(orgId);
        builder.append("&");

        builder.append("platform=");
        builder.append("app");
        builder.append("&");

        builder.append("lastLessonId=");
        builder.append(groupId);
        builder.append("&");

        builder.append("zaltenex_token=");
        // The token stays last so the log line can cut the URL at "zaltenex_token=" and mask only
        // the token.
        builder.append(appToken);

        String pageUrl = builder.toString();

        // 日志中隐藏 token
        CLog.logInfo("TeacherInfoView", "teacherinfo url:"
                + pageUrl.substring(0, pageUrl.lastIndexOf("zaltenex_token=")) + "edu24ol_token=***");
        webView.loadPage(pageUrl);
    }

    /**
     * WebViewExt subclass that is fully configured in its constructor, before any page is loaded.
     */
    public class TeacherInfoWebView extends WebViewExt {
        public TeacherInfoWebView(Context context) {
            super(context);
            WebSettings settings = getSettings();
            // JavaScript must be on for the runJavaScript calls in addAppraise and reloadAppraise.
            settings.setJavaScriptEnabled(true);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            // setMixedContentMode exists only from API 21, hence the version check; NEVER_ALLOW
            // blocks http resources inside https pages.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
            setBackgroundColor(Color.TRANSPARENT);
            setTouchable(true);
            setWebViewClient(new WebViewClientExt(){
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Any certificate error cancels the load rather than proceeding.
                    handler.cancel();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (url.startsWith("hqclasssdk://open_evaluation")) {
                        // 显示提交评价对话框
                        CLog.logInfo("TeacherInfoView", "show add appraise dialog");
                        String realUrl = url.replace("hqclasssdk://open_evaluation",
                                "https://mapp.example/mobile/comment/teacher/addComment");
                        realUrl = realUrl + "&os=2";
                        ShowTeacherAppraiseEvent event = new ShowTeacherAppraiseEvent(realUrl);
                        EventBus.getDefault().post(event);
                        // Returning true keeps the web view from navigating to the custom-scheme
                        // link itself.
                        return true;
                    } else {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                }
            });
        }
    }

    // 神策自动打点
    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Tracking runs after super, so it sees the fragment's updated state.
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    // 神策自动打点
    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    // 神策自动打点
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    // 神策自动打点
    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}
