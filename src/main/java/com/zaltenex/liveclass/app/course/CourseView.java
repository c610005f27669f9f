/*
 * Course app view that shows presenter-chosen URLs in a black WebView inside a display container.
 * setPresenter attaches this view immediately, which can call showUrl at once, so the web view
 * must already be set up by then. showUrl and hideContent toggle the container, load the page or a
 * blank page, hide the app buttons and report the showing state to AppView.
 */
package com.zaltenex.liveclass.app.course;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;

import com.zaltenex.ghost.widget.webview.WebViewExt;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.app.AppType;
import com.zaltenex.liveclass.app.AppView;

public class CourseView extends AppView implements CourseContract.View {
    private View displayView;
    private WebViewExt webView;
    private CourseContract.Presenter presenter;

    public CourseView(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context) {
        setAppType(AppType.Course);
        CLog.info("LC:CourseView", "onCreateView");
        View root = LayoutInflater.from(context).inflate(R.layout.lc_app_course, this, true);

        displayView = root.findViewById(R.id.lc_app_course_display);
        // The container does not take clicks itself, and the web view has touch turned off.
        displayView.setClickable(false);

        webView = (WebViewExt) root.findViewById(R.id.lc_app_course_web);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setBackgroundColor(Color.BLACK);
        webView.setTouchable(false);
    }

    @Override
    public void setPresenter(CourseContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    @Override
    public void release() {
        // Only detaches; the presenter's suite and whiteboard listeners remain until its destroy
        // is called.
        presenter.detachView();
    }

    @Override
    public void showUrl(String url) {
        showDisplay();
        // The app buttons stay hidden both while content shows and after it is hidden.
        super.setButtonsVisible(false, false, false);
        webView.openUrl(url);
        setShowing(true);
    }

    @Override
    public void hideContent() {
        hideDisplay();
        super.setButtonsVisible(false, false, false);
        // Loading about:blank replaces the previous page instead of leaving it loaded behind the
        // hidden container.
        webView.openUrl("about:blank");
        setShowing(false);
    }

    private void showDisplay() {
        displayView.setVisibility(View.VISIBLE);
    }

    private void hideDisplay() {
        displayView.setVisibility(View.GONE);
    }
}
