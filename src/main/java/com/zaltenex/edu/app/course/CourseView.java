/*
 * Shows a course web page in a web view, with a display layer that is made visible while a page is
 * shown. init inflates the layout and configures the web view. beginApp shows the display and
 * loads the given URL; endApp hides it and loads about:blank. With CoursePresenter, setPresenter
 * can call beginApp at once through attachView, so init must have run first.
 */
package com.zaltenex.edu.app.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;

import com.zaltenex.edu.CLog;
import com.zaltenex.edu.R;
import com.zaltenex.liveclass.app.AppType;
import com.zaltenex.edu.app.AppView;
import com.zaltenex.ghost.widget.webview.WebViewExt;

public class CourseView extends AppView implements CourseContract.View {
    private CourseContract.Presenter presenter;

    private WebViewExt webView;
    private View displayView;

    public CourseView(Context context) {
        super(context);
    }

    /**
     * Despite its name, this only sets displayView to GONE, which is what endApp relies on.
     */
    private void updateClickable() {
        displayView.setVisibility(GONE);
    }

    private void showDisplay() {
        displayView.setVisibility(VISIBLE);
    }

    @Override
    public void init(Context context) {
        setAppType(AppType.Course);

        CLog.logError("LC:CourseView", "onCreateView");
        View view = LayoutInflater.from(context).inflate(R.layout.lc_app_course, this, true);

        displayView = view.findViewById(R.id.lc_app_course_display);
        displayView.setClickable(false);
        webView = (WebViewExt) view.findViewById(R.id.lc_app_course_web);
        WebSettings settings = webView.getSettings();
        // The page is decoded as UTF-8 when it declares no encoding, and the cache follows the
        // default HTTP rules.
        settings.setDefaultTextEncodingName("utf-8");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // 0xFF000000 is opaque black, painted behind the page content.
        webView.setBackgroundColor(0xFF000000);
        webView.setTouchable(false);
    }

    @Override
    public void beginApp(String url) {
        showDisplay();
        setActionVisibility(false, false, false);
        webView.loadPage(url);
        setShowing(true);
    }

    @Override
    public void destroy() {
        // webView is nulled after destroy, so beginApp and endApp must not be called afterwards.
        webView.destroy();
        webView = null;
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void endApp() {
        updateClickable();
        setActionVisibility(false, false, false);
        // Loading about:blank replaces the current page, so none of it stays loaded while the view
        // is not showing.
        webView.loadPage("about:blank");
        setShowing(false);
    }

    @Override
    public void setPresenter(CourseContract.Presenter presenter) {
        this.presenter = presenter;
        presenter.attachView(this);
    }

}
