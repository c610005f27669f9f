/*
 * Shows the teacher appraise web page in a modal dialog and closes it when the page signals cancel
 * or success. The presenter calls showAppraise, which builds the dialog on first use and then
 * reuses it. The dialog's web view intercepts two custom-scheme URLs and hides the dialog on
 * either one; on success it also posts AddTeacherAppraiseEvent for other listeners. detachView
 * tears the dialog down, so the next showAppraise builds a fresh one.
 */
package com.zaltenex.liveclass.module.teacherappraise.view;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zaltenex.ghost.utils.LayoutHelper;
import com.zaltenex.ghost.widget.webview.WebViewClientExt;
import com.zaltenex.ghost.widget.webview.WebViewExt;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.app.ViewLayout;
import com.zaltenex.liveclass.common.group.GroupManager;
import com.zaltenex.liveclass.common.widget.FineDialog;
import com.zaltenex.liveclass.module.teacherappraise.event.AddTeacherAppraiseEvent;

import de.greenrobot.event.EventBus;

public class TeacherAppraiseView implements TeacherAppraiseContract.View {

    private Context context;
    private TeacherAppraiseContract.Presenter presenter;
    private GroupManager groupManager;
    private AppraiseDialog dialog;

    public TeacherAppraiseView(Context context,
                               GroupManager groupManager) {
        this.context = context;
        this.groupManager = groupManager;
    }

    /**
     * Links both ways: the presenter gets this view through attachView, so its events reach
     * showAppraise.
     */
    public void attachPresenter(TeacherAppraiseContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    @Override
    public void detachView() {
        presenter.detachView();

        // Dismisses the dialog and removes it from its group before dropping it, so a later
        // showAppraise builds a new one.
        if (null != dialog) {
            dialog.dismiss();
            dialog.removeFromGroup();
            dialog = null;
        }
    }

    @Override
    public void showAppraise(String url) {
        // Built on first use only; later calls reuse the same dialog and web view.
        if (null == dialog) {
            dialog = new AppraiseDialog(context, groupManager);
        }

        // While the dialog is already showing, a new URL is ignored rather than replacing the
        // current page.
        if (!dialog.isShowing()) {
            dialog.loadUrl(url);
            dialog.show();
        }
    }

    /**
     * Only dismisses; the dialog stays cached, so the next showAppraise loads a new URL into the
     * same web view.
     */
    public void hideDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private class AppraiseDialog extends FineDialog {

        private AppraiseWebView webView;

        public AppraiseDialog(Context context, GroupManager groupManager) {
            super(context);
            this.setModal(true);
            this.setDimBehind(true);

            this.applyWindowStyle();
            this.applyWindowLayout();

            this.setGravity(Gravity.CENTER);
            setCanceledOnTouchOutside(false);

            this.setGroupManager(groupManager);

            this.setGroupPriority(550);

            webView = new AppraiseWebView(TeacherAppraiseView.this.context);
            setContentView(webView);
            // Width is a share of the short screen side, height keeps a 1.2 ratio to it
            final int containWidth = (int) (ViewLayout.shortSide * 0.72f);
            // For a short side of 1000 px, the width is 720 and the height is 864.
            final int containHeight = (int) (containWidth * 1.2f / 1.0f);
            LayoutHelper.setSize(webView, containWidth, containHeight);
            Log.e("TeacherAppraiseView", "size:" + containWidth + ", " + containHeight);
        }

        private void loadUrl(String url) {
            webView.loadPage(url);
        }
    }

    private class AppraiseWebView extends WebViewExt {

        public AppraiseWebView(Context context) {
            super(context);
            WebSettings webSettings = this.getSettings();
            webSettings.setJavaScriptEnabled(true);

            setTouchable(true);

            this.setWebViewClient(new WebViewClientExt() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    // Both custom-scheme URLs are consumed by returning true, so the web view
                    // never tries to load them; any other URL falls through to the base client.
                    if (url.equals("hqclasssdk://evaluation_cancel")) {
                        CLog.info("TeacherAppraiseView", "evaluation_cancel");
                        hideDialog();
                        return true;
                    } else if (url.equals("hqclasssdk://evaluation_success")) {
                        CLog.info("TeacherAppraiseView", "evaluation_success");
                        hideDialog();
                        EventBus.getDefault().post(new AddTeacherAppraiseEvent());
                        return true;
                    }

                    return super.shouldOverrideUrlLoading(view, url);
                }
            });
        }

    }
}
