/*
 * Implements the goods view with a private FineDialog that hosts a GoodsWebView. View calls go
 * straight to the dialog. Callbacks from the web page go back to the presenter, to
 * LiveClassActivity payment methods, or onto the RxBus. The dialog changes shape with orientation.
 * After the presenter reports payment success, the next stop of the dialog reloads the page and
 * asks the presenter to send the counts again.
 */
package com.zaltenex.liveclass.module.goods.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.LiveClassActivity;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.app.ViewLayout;
import com.zaltenex.liveclass.common.group.GroupManager;
import com.zaltenex.liveclass.common.widget.FineDialog;
import com.zaltenex.liveclass.module.activity.message.OpenCourseCenterEvent;
import com.zaltenex.liveclass.module.goods.widget.GoodsWebView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.Map;

public class GoodsView implements GoodsContract.View {
    private GoodsContract.Presenter presenter;

    /**
     * Kept so payment requests can cast it to LiveClassActivity; any other context type fails at
     * that cast.
     */
    private Context context;
    private GoodsDialog dialog;

    public GoodsView(Context context, GroupManager groupManager) {
        this.context = context;
        dialog = new GoodsDialog(context, groupManager);
    }

    public void attach(GoodsContract.Presenter presenter) {
        this.presenter = presenter;
        presenter.attachView(this);
    }

    @Override
    public void detach() {
        presenter.detachView();

        // The dialog is dismissed, removed from its group manager and released; the view must not
        // be used after detach.
        if (dialog != null) {
            dialog.dismiss();
            dialog.removeFromGroup();
            dialog = null;
        }
    }

    @Override
    public void showDialog() {
        dialog.show();
    }

    @Override
    public void hideDialog() {
        dialog.dismiss();
    }

    @Override
    public void showGoods(List<Integer> buttonIds, String wechatAppIdFallback, String appId, String appVer, String appToken, String channelId, String goodsId) {
        dialog.loadGoods(buttonIds, wechatAppIdFallback, appId, appVer, appToken, channelId, goodsId);
    }

    @Override
    public void updateStatus(boolean isVisible, Map<Integer, Integer> goodsCounts, int badgeGoodsCount) {
        dialog.updateStatus(isVisible, goodsCounts, badgeGoodsCount);
    }

    @Override
    public void showPaySuccess() {
        // Marks the dialog as paying and tells the page; the reload waits until the dialog next
        // stops.
        dialog.startPayment();
    }

    private class GoodsDialog extends FineDialog {
        private GoodsWebView webView;
        private boolean isPaying = false;

        public GoodsDialog(Context context, GroupManager groupManager) {
            super(context);

            setupWindow();
            setupBackground();
            setupSystemUi();

            setGroupManager(groupManager);
            setGroupPriority(400);

            setOnOrientationListener(new OnOrientationListener() {
                @Override
                public void onOrientationChanged(FineDialog dialog, ScreenOrientation orientation) {
                    // Portrait makes a non-modal, undimmed, non-focusable panel at the bottom with
                    // height portraitBelowVideoHeight. Landscape makes a dimmed, modal, centred
                    // dialog sized landscapeHeight by landscapeHeight - 50, for example 720 by
                    // 670.
                    if (orientation == ScreenOrientation.Portrait) {
                        dialog.setDimEnabled(false);
                        dialog.setFocusable(false);
                        dialog.setModal(false);

                        dialog.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                        dialog.setSize(ViewLayout.landscapeHeight, ViewLayout.portraitBelowVideoHeight);
                    } else {
                        dialog.setDimEnabled(true);
                        dialog.setFocusable(true);
                        dialog.setModal(true);

                        dialog.setGravity(Gravity.CENTER);
                        dialog.setSize(ViewLayout.landscapeHeight, ViewLayout.landscapeHeight - 50);
                    }
                }
            });

            setContentView(R.layout.lc_dialog_goods);

            View closeButton = findViewById(R.id.lc_dialog_goods_close);
            closeButton.setClickable(true);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Closing only dismisses the dialog; the loaded page and the isPaying flag
                    // stay as they are.
                    GoodsView.this.hideDialog();

                    // Reports the click to the Sensors Analytics auto-tracker after the dialog is
                    // hidden.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            webView = (GoodsWebView) findViewById(R.id.lc_dialog_goods_webview);
            webView.setCallback(new GoodsWebView.Callback() {
                @Override
                public void onGoodsSelected(List<Integer> purchasedGoodsIds) {
                    // The presenter drops these ids if no push id has arrived yet.
                    presenter.reportPurchase(purchasedGoodsIds);
                }

                @Override
                public void onWechatPayRequest(String orderId, String orderJson, String orderInfo, String profitSharingInfo, String wechatMiniUserName, String wechatMiniPath, String wechatMiniType) {
                    // The page is reloaded and the counts re-sent before control passes to the
                    // activity's payment flow.
                    webView.reload();
                    presenter.refreshView();

                    ((LiveClassActivity)context).goWechatPay(orderId, orderJson, orderInfo, profitSharingInfo, wechatMiniUserName, wechatMiniPath, wechatMiniType);
                }

                @Override
                public void onAliPayRequest(String wechatPayInfo) {
                    // Same order as the WeChat path: reload, refresh, then hand the payment info
                    // to the activity.
                    webView.reload();
                    presenter.refreshView();

                    ((LiveClassActivity)context).goAlipay(wechatPayInfo);
                }

                @Override
                public void onWindowClose() {
                    GoodsView.this.hideDialog();
                }

                @Override
                public void onOpenCourse() {
                    // Opening the course centre is left to whoever subscribes to
                    // OpenCourseCenterEvent on the bus.
                    RxBus.getDefault().post(new OpenCourseCenterEvent());
                }
            });
        }

        private void loadGoods(List<Integer> buttonIds, String wechatAppIdFallback, String appId, String appVer, String appToken, String channelId, String goodsId) {
            // Loading new goods clears any pending post-payment reload.
            isPaying = false;
            webView.loadGoodsUrl(appId, appVer, appToken, channelId, goodsId, wechatAppIdFallback, buttonIds);
        }

        private void updateStatus(boolean isVisible, Map<Integer, Integer> goodsCounts, int badgeGoodsCount) {
            webView.updateBuyCount(isVisible, goodsCounts, badgeGoodsCount);
        }

        private void startPayment() {
            isPaying = true;

            webView.paySuccess();
        }

        @Override
        protected void onStop() {
            super.onStop();

            // Runs at most once per reported payment success: the flag is cleared, the page
            // reloads and the presenter re-sends the counts.
            if (isPaying) {
                isPaying = false;
                webView.reload();
                presenter.refreshView();
            }
        }
    }


}
