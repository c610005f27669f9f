/*
 * Displays the rank list as a full-screen web page inside a dialog and feeds data to that page
 * through JavaScript. showView opens the dialog and loads the page URL with OS flags and the
 * student token from the presenter. updateRankData then calls the page's pushData function with
 * the escaped data and the presenter's course id. The inner dialog resizes itself and its WebView
 * on each orientation change and swaps between a portrait and a landscape close button.
 */
package com.zaltenex.liveclass.module.rank.view;

import android.content.Context;
import android.view.View;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.utils.LayoutHelper;
import com.zaltenex.ghost.widget.webview.WebViewExt;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.app.ViewLayout;
import com.zaltenex.liveclass.common.group.GroupManager;
import com.zaltenex.liveclass.common.widget.FineDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RankView implements RankContract.View {

    /**
     * Lives from construction until detachView, which dismisses it, removes it from its group and
     * sets it to null.
     */
    private RankDialog dialog;
    private Context context;
    private RankContract.Presenter presenter;

    public RankView(Context context, GroupManager manager) {
        this.context = context;
        this.dialog = new RankDialog(context, manager);
    }

    /**
     * showView and updateRankData read the token and course id through this presenter, so it must
     * be set before either is called.
     */
    public void setPresenter(RankContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    @Override
    public void detachView() {
        this.presenter.detachView();
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog.removeFromGroup();
            this.dialog = null;
        }
    }

    @Override
    public void showView() {
        CLog.debug("RankView", "showView");
        String loadUrl = "https://mapp.school.example/mobile/goodspush/student/rank";
        this.dialog.show();

        // A HashMap gives no fixed iteration order, so the query parameters may appear in any
        // order.
        Map<String, String> params = new HashMap<>();
        params.put("_os", "1");
        params.put("os", "2");
        // 获取学生token
        params.put("zaltenex_token", this.presenter.getToken());
        StringBuilder sb = new StringBuilder();
        Set<Map.Entry<String, String>> entries = params.entrySet();
        for (Map.Entry<String, String> param : entries) {
            // The first parameter gets "?", the rest "&"; e.g. "?os=2&_os=1&zaltenex_token=abc".
            if (sb.length() == 0) {
                sb.append("?");
            } else {
                sb.append("&");
            }
            sb.append(param.getKey());
            sb.append("=");
            sb.append(param.getValue());
        }
        loadUrl += sb;
        dialog.openUrl(loadUrl);
    }

    @Override
    public void hideView() {
        this.dialog.dismiss();
    }

    @Override
    public void updateRankData(String data) {
        CLog.debug("RankView", "update " + data);
        // For data a'b and course id 12 this builds pushData('a\'b', 12). A null data string
        // becomes the text null inside the quotes.
        String script = "pushData('" + escapeJsString(data) + "', " + this.presenter.getCourseId() + ")";
        dialog.executeScript(script);
    }

    // Escapes text for use inside a single-quoted JavaScript string literal
    private static String escapeJsString(String s) {
        if (s == null) {
            return null;
        }
        // Backslashes are doubled first so that the backslashes added for quotes and line breaks
        // are not doubled again; for example, a\b'c becomes a\\b\'c.
        return s.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Full-screen dialog with a transparent background that follows device orientation and ignores
     * touches outside it. It joins the given group manager with priority 400.
     */
    private class RankDialog extends FineDialog {
        private WebViewExt webView;
        private View closeButtonPortrait;
        private View closeButtonLandscape;

        public RankDialog(Context context, GroupManager manager) {
            super(context);
            setFullScreen(true);
            setFollowOrientation(true);
            hideStatusBar();
            hideNavigationBar();
            setTransparentBackground();
            setCanceledOnTouchOutside(false);
            setGroupManager(manager);
            setGroupPriority(400);
            // On each orientation change, the dialog takes the full size for that orientation and
            // scales the WebView inside it. initViews runs first because this listener is
            // registered before setContentView, and its lookups are idempotent.
            setOnOrientationListener(new OnOrientationListener() {
                @Override
                public void onOrientationChanged(FineDialog fineDialog, ScreenOrientation screenOrientation) {
                    if (screenOrientation == ScreenOrientation.Portrait) {
                        RankDialog.this.setSize(ViewLayout.shortSide, ViewLayout.longSide);
                        initViews();
                        closeButtonPortrait.setVisibility(View.VISIBLE);
                        closeButtonLandscape.setVisibility(View.GONE);
                        // 调整WebView的比例
                        int portraitWidth = (int) (ViewLayout.shortSide * 0.88f);
                        int portraitHeight = (int) (ViewLayout.longSide * 0.66f);
                        LayoutHelper.setViewSize(webView, portraitWidth, portraitHeight);
                    } else {
                        RankDialog.this.setSize(ViewLayout.landscapeWidth, ViewLayout.landscapeHeight);
                        initViews();
                        closeButtonPortrait.setVisibility(View.GONE);
                        closeButtonLandscape.setVisibility(View.VISIBLE);
                        // 调整WebView的比例
                        int landscapeWidth = (int) (ViewLayout.shortSide * 0.88f);
                        int landscapeHeight = (int) (ViewLayout.landscapeHeight * 0.9f);
                        LayoutHelper.setViewSize(webView, landscapeWidth, landscapeHeight);
                    }
                }
            });

            setContentView(R.layout.lc_dlg_rank);
            initViews();
            webView.setTouchable(true);
        }

        public void openUrl(String url) {
            webView.openUrl(url);
        }

        public void executeScript(String script) {
            webView.runJavascript(script);
        }

        /**
         * Each view is looked up only while its field is null, so repeated calls from the
         * orientation listener neither repeat lookups nor stack click listeners.
         */
        private void initViews() {
            if (closeButtonPortrait == null) {
                closeButtonPortrait = findViewById(R.id.lc_rank_close_p);
                closeButtonPortrait.setClickable(true);
                closeButtonPortrait.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
            }
            if (closeButtonLandscape == null) {
                closeButtonLandscape = findViewById(R.id.lc_rank_close_l);
                closeButtonLandscape.setClickable(true);
                closeButtonLandscape.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
            }
            if (webView == null) {
                webView = (WebViewExt) findViewById(R.id.lc_rank_webview);
                // JavaScript must be enabled for the pushData calls from updateRankData to run. A
                // background color of 0 is fully transparent, so the dialog's transparent
                // background shows through.
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setBackgroundColor(0);
            }
        }
    }
}
