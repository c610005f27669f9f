/*
 * Shows course goods in a dialog that hosts a web view and forwards each view call from the
 * presenter to that web view. The dialog registers with a group manager at priority 400 and
 * changes its layout when the screen orientation changes. Closing from the button or from the page
 * only dismisses it, so the web view keeps its loaded page. An open-app request from the page is
 * posted on the default EventBus as an OpenActionEvent. destroy detaches the presenter, dismisses
 * the dialog and releases the web view.
 */
package com.zaltenex.edu.module.goods.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.zaltenex.edu.R;
import com.zaltenex.edu.app.ViewLayout;
import com.zaltenex.edu.common.group.GroupManager;
import com.zaltenex.edu.common.widget.FineDialog;
import com.zaltenex.edu.module.activity.message.OpenActionEvent;
import com.zaltenex.edu.module.goods.widget.GoodsWebView;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

/**
 * 商品Dialog
 *
 */

public class GoodsView implements GoodsContract.View {

    private GoodsContract.Presenter presenter;

    private GoodsDialog dialog;

    public GoodsView(Context context, GroupManager groupManager) {
        dialog = new GoodsDialog(context, groupManager);
    }

    @Override
    public void setPresenter(GoodsContract.Presenter presenter) {
        this.presenter = presenter;
        presenter.attachView(this);
    }

    @Override
    public void destroy() {
        // Detaching first stops the presenter from forwarding pushes to a dialog that is being
        // torn down.
        presenter.detachView();

        if (dialog != null) {
            dialog.dismiss();
            // release destroys the web view; dismiss alone would keep it alive.
            dialog.release();
            dialog = null;
        }
    }

    @Override
    public void hideView() {
        // Dismisses without releasing, so the page stays loaded for the next showView.
        dialog.dismiss();
    }

    @Override
    public void showView() {
        dialog.show();
    }

    @Override
    public void setNumber(boolean hasMice, String realNumber, int mouseNumber) {
        dialog.setNumber(hasMice, realNumber, mouseNumber);
    }

    @Override
    public void setProducts(long[] ids) {
        dialog.setProducts(ids);
    }

    @Override
    public void setTeams(long[] ids) {
        dialog.setTeams(ids);
    }

    @Override
    public void initData(String mediaLogPath, String appVersion, String appToken, String lessonId, long roomId) {
        dialog.initData(mediaLogPath, appVersion, appToken, lessonId, roomId);
    }

    private class GoodsDialog extends FineDialog {

        private GoodsWebView webView;

        public GoodsDialog(Context context, GroupManager groupManager) {
            super(context);
            // Window setup runs before orientation handling is registered and before the content
            // view is set.
            setupWindow();
            initWindowLayout();
            applyWindowFlags();
            setGroupManager(groupManager);
            setGroupPriority(400);

            setOnOrientationListener(new OnOrientationListener() {
                @Override
                public void onOrientationUpdate(FineDialog dialog, ScreenOrientation screenOrientation) {
                    // Portrait is bottom-centered with no dim, sized from
                    // ViewLayout.landscapeHeight and portraitRemainingHeight. Other orientations
                    // are centered and dimmed, with the second size value 50 below the first, so a
                    // landscapeHeight of 1080 passes 1080 and 1030.
                    if (screenOrientation == ScreenOrientation.Portrait) {
                        dialog.setFocusable(true);
                        dialog.setDimEnabled(false);
                        dialog.setTouchable(true);
                        dialog.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL); // 底部居中
                        dialog.setSize(ViewLayout.landscapeHeight, ViewLayout.portraitRemainingHeight);
                    } else {
                        dialog.setFocusable(true);
                        dialog.setDimEnabled(true);
                        dialog.setTouchable(true);
                        dialog.setGravity(Gravity.CENTER);
                        dialog.setSize(ViewLayout.landscapeHeight, ViewLayout.landscapeHeight - 50);
                    }
                }
            });

            setContentView(R.layout.lc_dialog_goods);

            View closeView = findViewById(R.id.lc_dialog_goods_close);
            closeView.setClickable(true);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Hides through the outer view rather than dismissing directly; the tracking
                    // call records the click for analytics.
                    GoodsView.this.hideView();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            webView = (GoodsWebView) findViewById(R.id.lc_dialog_goods_webview);
            webView.setCallback(new GoodsWebView.Callback() {
                @Override
                public void onClose() {
                    GoodsView.this.hideView();
                }

                @Override
                public void processOpenApp(String url) {
                    // Posts to the default EventBus, so whichever subscriber handles
                    // OpenActionEvent deals with the URL.
                    EventBus.getDefault().post(new OpenActionEvent(url));
                }
            });
        }

        @Override
        public void release() {
            // Parent cleanup runs before the web view is destroyed and cleared, and the null check
            // makes a second release skip it.
            super.release();
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
        }

        @Override
        protected void onStop() {
            super.onStop();
        }

        private void setProducts(long[] ids) {
            webView.setProducts(ids);
        }

        private void initData(String mediaLogPath, String appVersion, String appToken, String lessonId, long roomId) {
            // Loading the course push page is the one-time setup that the presenter's showAndInit
            // triggers.
            webView.loadCoursePushPage(mediaLogPath, appVersion, appToken, lessonId, roomId);
        }

        private void setTeams(long[] ids) {
            webView.setTeams(ids);
        }

        private void setNumber(boolean hasMice, String realNumber, int mouseNumber) {
            // Passes the base-count flag, buy-count text and base count to the page unchanged.
            webView.updateBuyCount(hasMice, realNumber, mouseNumber);
        }
    }

}
