/*
 * Fragment that hosts a web view for the teacher info page and is driven by the presenter given
 * through setPresenter. The presenter must be set before onCreateView, because attachView is
 * called there. The presenter shows and hides the fragment through fragment transactions, builds
 * the page URL from app and lesson values, and pushes appraise changes into the page by calling
 * its JavaScript functions. When the page navigates to the open-evaluation custom scheme, the view
 * rewrites that URL into the add-comment page address and posts ShowTeacherAppraiseEvent, which
 * opens the appraise dialog.
 */
package com.zaltenex.liveclass.module.teacherinfo.view;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zaltenex.ghost.widget.webview.WebViewClientExt;
import com.zaltenex.ghost.widget.webview.WebViewExt;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.module.teacherappraise.event.ShowTeacherAppraiseEvent;

import de.greenrobot.event.EventBus;

public class TeacherInfoView extends Fragment implements TeacherInfoContract.View {

    private TeacherInfoContract.Presenter presenter;
    private WebViewExt webView;

    public TeacherInfoView() {
    }

    public void setPresenter(TeacherInfoContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The web view must exist before attachView, because attaching loads the info page into it
        // straight away.
        webView = new TeacherInfoWebView(inflater.getContext());
        presenter.attachView(this);
        return webView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the presenter's view reference, so later events skip this fragment until a new
        // onCreateView attaches it again.
        presenter.detachView();
    }

    /**
     * Left empty; teardown goes through onDestroyView instead.
     */
    @Override
    public void detachView() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void showView() {
        // Both toggles check the current state first, so repeated page events queue no redundant
        // transactions; commitAllowingStateLoss lets them commit even after the state is saved.
        if (!isVisible()) {
            final FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.show(this);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void hideView() {
        if (!isHidden()) {
            final FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.hide(this);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void loadTeacherInfo(String appId, String appVersion, int orgId, long longLesson, String access_token) {
        // The current time goes into the query, so every load requests a distinct URL.
        long timestamp = System.currentTimeMillis();
        String url = "https://mapp.school.example/mobile/comment/teacher/show?"
                + "_appid=" + appId
                + "&_v=" + appVersion
                + "&_t=" + timestamp
                + "&_os=1&os=2"
                + "&org_id=" + orgId
                + "&platform=app"
                + "&lastLessonId=" + longLesson
                + "&zaltenex_token=" + access_token;
        webView.loadPage(url);
    }

    @Override
    public void addAppraise() {
        CLog.info("TeacherInfoView", "addAppraise");
        // Names a function that the loaded page itself must define.
        webView.runJavascript("onEvaluationSuccess()");
    }

    @Override
    public void reloadAppraise() {
        CLog.info("TeacherInfoView", "reloadAppraise");
        webView.runJavascript("onEvaluationReload()");
    }

    public class TeacherInfoWebView extends WebViewExt {

        public TeacherInfoWebView(Context context) {
            super(context);
            WebSettings webSettings = this.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            // Mixed content mode exists only from Lollipop on; older versions keep their default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
            // A transparent background lets the container show through until the page paints.
            setBackgroundColor(0);

            setTouchable(true);

            this.setWebViewClient(new WebViewClientExt() {
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Any SSL error cancels the load instead of proceeding.
                    handler.cancel();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (url.startsWith("hqclasssdk://open_evaluation")) {
                        CLog.info("TeacherInfoView", "show add appraise dialog");
                        // The scheme prefix is swapped for the add-comment address and the rest of
                        // the URL is kept, then os=2 is appended; the appended part starts with an
                        // ampersand, so it expects the URL to already carry a query.
                        url = url.replace(
                                "hqclasssdk://open_evaluation",
                                "https://mapp.school.example/mobile/comment/teacher/addComment") + "&os=2";
                        EventBus.getDefault().post(new ShowTeacherAppraiseEvent(url));
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });
        }

    }
}
