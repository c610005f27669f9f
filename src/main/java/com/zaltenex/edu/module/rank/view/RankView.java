/*
 * Shows the rank list in a full-screen dialog that holds a web view. showView opens the dialog and
 * loads the rank page with os and token query parameters taken from the presenter. update then
 * hands a data string to the page by running a pushData call that also carries the user's uid. On
 * each orientation change the dialog resizes itself and swaps which close button shows. showView,
 * hideView and update use the dialog directly, so they belong before destroy, which releases the
 * dialog and sets it to null.
 */
package com.zaltenex.edu.module.rank.view;

import android.content.Context;
import android.view.View;

import com.zaltenex.edu.CLog;
import com.zaltenex.edu.R;
import com.zaltenex.edu.app.ViewLayout;
import com.zaltenex.edu.common.group.GroupManager;
import com.zaltenex.edu.common.widget.FineDialog;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.utils.LayoutHelper;
import com.zaltenex.ghost.widget.webview.WebViewExt;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RankView implements RankContract.View {
    private RankDialog dialog;
    private RankContract.Presenter presenter;

    private class RankDialog extends FineDialog {
        private View closeButtonLandscape;
        private View closeButtonPortrait;
        private WebViewExt webView;

        public RankDialog(Context context, GroupManager groupManager) {
            super(context);
            setFullscreen(true);
            setImmersive(true);
            initWindow();
            initWindowLayout();
            initWindowStyle();
            setCanceledOnTouchOutside(false);
            setGroupManager(groupManager);
            setGroupPriority(400);
            // Each orientation change resizes the dialog and the web view from ViewLayout sizes.
            // Portrait sets the web view to 88% of the short side by 66% of the long side, e.g.
            // 1080 by 1920 gives 950 by 1267 after the int casts.
            setOnOrientationListener(new FineDialog.OnOrientationListener() {
                public void onOrientationUpdate(FineDialog fineDialog, ScreenOrientation screenOrientation) {
                    if (screenOrientation == ScreenOrientation.Portrait) {
                        RankDialog.this.setSize(ViewLayout.screenShortSide, ViewLayout.screenLongSide);
                        // bindViews only looks up views that are still null, so calling it on
                        // every change keeps the views and click listeners already set.
                        RankDialog.this.bindViews();
                        RankDialog.this.closeButtonPortrait.setVisibility(View.VISIBLE);
                        RankDialog.this.closeButtonLandscape.setVisibility(View.GONE);
                        LayoutHelper.setViewSize(RankDialog.this.webView, (int) (((float) ViewLayout.screenShortSide) * 0.88f), (int) (((float) ViewLayout.screenLongSide) * 0.66f));
                        return;
                    }
                    // Landscape keeps the width at 88% of the short side but takes 90% of
                    // landscapeHeight, e.g. a landscapeHeight of 1080 gives 972.
                    RankDialog.this.setSize(ViewLayout.landscapeWidth, ViewLayout.landscapeHeight);
                    RankDialog.this.bindViews();
                    RankDialog.this.closeButtonPortrait.setVisibility(View.GONE);
                    RankDialog.this.closeButtonLandscape.setVisibility(View.VISIBLE);
                    LayoutHelper.setViewSize(RankDialog.this.webView, (int) (((float) ViewLayout.screenShortSide) * 0.88f), (int) (((float) ViewLayout.landscapeHeight) * 0.9f));
                }
            });
            // The layout must be set before bindViews, since findViewById searches this content;
            // after bindViews, webView is bound and can be made touchable.
            setContentView(R.layout.lc_dlg_rank);
            bindViews();
            this.webView.setTouchable(true);
        }

        private void bindViews() {
            if (this.closeButtonPortrait == null) {
                this.closeButtonPortrait = findViewById(R.id.lc_rank_close_p);
                this.closeButtonPortrait.setClickable(true);
                this.closeButtonPortrait.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        RankDialog.this.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
            if (this.closeButtonLandscape == null) {
                this.closeButtonLandscape = findViewById(R.id.lc_rank_close_l);
                this.closeButtonLandscape.setClickable(true);
                this.closeButtonLandscape.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        RankDialog.this.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
            if (this.webView == null) {
                this.webView = (WebViewExt) findViewById(R.id.lc_rank_webview);
                // JavaScript is needed because update drives the page through runScript; color 0
                // makes the web view background fully transparent.
                this.webView.getSettings().setJavaScriptEnabled(true);
                this.webView.setBackgroundColor(0);
            }
        }

        public void runScript(String script) {
            this.webView.runJavaScript(script);
        }

        public void loadUrl(String url) {
            this.webView.loadPage(url);
        }

        @Override
        public void release() {
            // After release webView is null, so runScript and loadUrl must not be called on this
            // dialog again.
            super.release();
            if (this.webView != null) {
                this.webView.destroy();
                this.webView = null;
            }
        }
    }

    public RankView(Context context, GroupManager groupManager) {
        this.dialog = new RankDialog(context, groupManager);
    }

    public void setPresenter(RankContract.Presenter presenter) {
        // Attaching here lets the presenter's event handlers reach this view.
        this.presenter = presenter;
        presenter.attachView(this);
    }

    public void destroy() {
        // Detaching first stops presenter events from calling into the dialog while it is
        // dismissed and released.
        this.presenter.detachView();
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog.release();
            this.dialog = null;
        }
    }

    public void hideView() {
        this.dialog.dismiss();
    }

    public void showView() {
        CLog.info("RankView", "showView");
        this.dialog.show();
        Map hashMap = new HashMap();
        hashMap.put("_os", "1");
        hashMap.put("os", "2");
        hashMap.put("zaltenex_token", this.presenter.getAppToken());
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            // The first pair starts the query with "?", later ones with "&", e.g.
            // "?_os=1&os=2&zaltenex_token=...". Values are appended as they are, without URL
            // encoding.
            if (stringBuilder.length() == 0) {
                stringBuilder.append("?");
            } else {
                stringBuilder.append("&");
            }
            stringBuilder.append((String) entry.getKey());
            stringBuilder.append("=");
            stringBuilder.append((String) entry.getValue());
        }
        // The query string built above is appended to the fixed page address.
        this.dialog.loadUrl("https://mapp.school.example/mobile/goodspush/student/rank" + stringBuilder);
    }

    public void update(String data) {
        CLog.info("RankView", "update " + data);
        // The data is escaped and placed in single quotes, and the uid follows as a number, e.g.
        // data a'b and uid 42 give pushData('a\'b', 42,'IsHqUid').
        this.dialog.runScript("pushData('" + escapeForScript(data) + "', " + this.presenter.getUid() + ",'IsHqUid')");
    }

    // Escapes a value so it stays inside a single-quoted JavaScript string literal.
    private static String escapeForScript(String value) {
        // With null, the concatenation in update puts the text null between the quotes.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped, so the backslash added for a quote is
        // not doubled again: a'b becomes a\'b, not a\\'b.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }
}
