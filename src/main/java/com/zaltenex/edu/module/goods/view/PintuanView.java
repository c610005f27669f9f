/*
 * Shows goods content in a web view inside a sliding dialog and passes the presenter's commands
 * through to it. Each content call from the presenter (load, page, products, flash sales, teams,
 * activity button) goes from this view to the private GoodsDialog and on to GoodsWebView. When the
 * orientation changes, the dialog resets its size, position, dimming and outside-tap cancelling: a
 * bottom-centred sheet in portrait or a fixed-width panel at the bottom right in landscape. The
 * close button and the page's close both go through dismiss2, each dismiss posts a
 * LiveReportEvent, and links the page opens go to the presenter's openLink.
 */
package com.zaltenex.edu.module.goods.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.zaltenex.edu.R;
import com.zaltenex.edu.app.ViewLayout;
import com.zaltenex.edu.base.event.LiveReportEvent;
import com.zaltenex.edu.base.model.UrlParamsModel;
import com.zaltenex.edu.common.group.GroupManager;
import com.zaltenex.edu.common.widget.FineDialog;
import com.zaltenex.edu.module.goods.widget.GoodsWebView;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.utils.DisplayUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

public class PintuanView implements GoodsContract.View {

    private static final String logTag = "LC:PintuanView";

    private GoodsDialog goodsDialog;
    private GoodsContract.Presenter presenter;

    public PintuanView(Context context, GroupManager manager) {
        // The dialog is created in the constructor, so show and the delegating setters can be
        // called right after construction.
        goodsDialog = new GoodsDialog(context, manager);
    }

    @Override
    public void show() {
        goodsDialog.show();
    }

    @Override
    public void destroy() {
        // setPresenter must have run before destroy, because presenter is dereferenced here
        // without a null check.
        this.presenter.detachView();

        if (goodsDialog != null) {
            // Dismissing first lets the close report post while the dialog is still intact;
            // destroy then releases the web view.
            goodsDialog.dismiss();
            goodsDialog.destroy();
            goodsDialog = null;
        }
    }

    @Override
    public void setPresenter(GoodsContract.Presenter presenter) {
        this.presenter = presenter;
        // attachView lets the presenter call show and load on this view.
        presenter.attachView(PintuanView.this);
    }


    @Override
    public void dismiss2() {
        // Goes through GoodsDialog.dismiss, so each close also posts the close report event.
        goodsDialog.dismiss();
    }

    @Override
    public void load(UrlParamsModel urlParams, boolean force) {
        goodsDialog.load(urlParams, force);
    }

    @Override
    public void showPage(boolean showMyActivity, String url, int page) {
        goodsDialog.showPage(showMyActivity, url, page);
    }

    @Override
    public void setProducts(long[] pids) {
        goodsDialog.setProducts(pids);
    }

    @Override
    public void setFlashSale(long[] flash_sales) {
        goodsDialog.setFlashSale(flash_sales);
    }

    @Override
    public void setTeams(long[] teams) {
        goodsDialog.setTeams(teams);
    }

    @Override
    public void setActivityButtonState(boolean isHave) {
        goodsDialog.setActivityButtonState(isHave);
    }


    /**
     * Hosts the web view in a FineDialog set up for full screen, a transparent background and
     * immersive mode, and reconfigures itself on each orientation update.
     */
    private class GoodsDialog extends FineDialog {

        private Context context;

        private View loadingView;
        private GoodsWebView webView;
        private View closeButton;

        public GoodsDialog(Context context, GroupManager groupManager) {
            super(context);

            this.context = context;

            enableFullScreen();
            enableTransparentBackground();
            enableImmersiveMode();
            setGroupManager(groupManager);

            // The animation lasts 400 ms in portrait; the orientation listener turns it off in
            // landscape.
            setAnimDuration(400);

            setOnOrientationListener(new OnOrientationListener() {
                @Override
                public void onOrientationUpdate(FineDialog dialog, ScreenOrientation orientation) {
                    // Portrait: dimmed background, a tap outside cancels, animated, and the full
                    // portrait size from ViewLayout anchored bottom centre.
                    if (orientation == ScreenOrientation.Portrait) {
                        setDimEnabled(true);
                        setCancelableOutside(true);
                        setAnimationEnabled(true);
                        dialog.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                        dialog.setSize(ViewLayout.portraitWidth, ViewLayout.portraitHeight);

                        // webView is assigned later in this constructor, so the check covers an
                        // update that arrives before that assignment.
                        if (webView != null) {
                            webView.setLandscape(false);
                        }
                    } else {
                        // Landscape: no dimming, outside taps ignored, no animation, and the panel
                        // anchored bottom right.
                        dialog.setDimEnabled(false);
                        dialog.setCancelableOutside(false);
                        dialog.setAnimationEnabled(false);
                        dialog.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                        // The landscape width is the 375 dp value passed through
                        // DisplayUtils.dip2px, while the height comes from
                        // ViewLayout.landscapeHeight.
                        int tw = DisplayUtils.dip2px(context, 375.0F);
                        int th = ViewLayout.landscapeHeight;
                        dialog.setSize(tw, th);

                        if (webView != null) {
                            webView.setLandscape(true);
                        }
                    }
                }
            });

            setContentView(R.layout.lc_dialog_goods);

            // The loading view stays visible until the page reports onPageLoaded, which hides it.
            loadingView = findViewById(R.id.lc_p_loading_view);

            closeButton = findViewById(R.id.lc_dialog_goods_close);
            closeButton.setClickable(true);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Goes through the outer dismiss2, the same path the page's onClose callback
                    // uses.
                    PintuanView.this.dismiss2();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            webView = findViewById(R.id.lc_dialog_goods_webview);
            webView.setCallback(new GoodsWebView.Callback() {
                @Override
                public void onClose() {
                    PintuanView.this.dismiss2();
                }

                @Override
                public void onPageLoaded() {
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onOpenLink(String url) {
                    // A link opened before setPresenter has run is dropped.
                    if (PintuanView.this.presenter != null) {
                        PintuanView.this.presenter.openLink(url);
                    }
                }
            });
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.setBackground(getContext().getResources().getDrawable(R.drawable.lc_bg_goods));
        }

        @Override
        public void destroy() {
            // Releases the web view after the base dialog cleanup and nulls it, so this dialog can
            // no longer take content afterwards.
            super.destroy();

            if (webView != null) {
                webView.destroy();
                webView = null;
            }
        }

        @Override
        public void dismiss() {
            super.dismiss();
            // A close report is posted on every dismiss, with the goods seat and close button
            // labels taken from resources, so context must still be set here.
            EventBus.getDefault().post(new LiveReportEvent("LiveRoomClick",
                    context.getResources().getString(R.string.event_belong_seat_goods),
                    context.getResources().getString(R.string.event_button_close), null));
        }


        private void setActivityButtonState(boolean isHave) {
            webView.setMyActivityBtnState(isHave);
        }

        private void setFlashSale(long[] flash_sales) {
            webView.setFlashSale(flash_sales);
        }

        private void setTeams(long[] team) {
            webView.setTeams(team);
        }

        /**
         * force is passed straight to GoodsWebView.load; the presenter passes true on its first
         * show.
         */
        private void load(UrlParamsModel urlParams, boolean force) {
            webView.load(urlParams, force);
        }

        private void showPage(boolean showMyActivity, String url, int page) {
            webView.showPage(showMyActivity, url, page);
        }

        private void setProducts(long[] pids) {
            webView.setProducts(pids);
        }
    }
}
