/*
 * Implements the coupon view as a group-managed dialog that hosts the coupon web page. The
 * constructor builds the dialog and setPresenter attaches this view; presenter calls then become
 * page reloads and show or dismiss calls. The dialog passes claims from the page back to the
 * presenter and changes its shape when the screen orientation changes. detach releases the dialog.
 */
package com.zaltenex.liveclass.module.coupon.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.utils.DisplayUtils;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.app.ViewLayout;
import com.zaltenex.liveclass.common.group.GroupManager;
import com.zaltenex.liveclass.common.widget.FineDialog;
import com.zaltenex.liveclass.module.coupon.widget.CouponWebView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CouponView implements CouponContract.View {

    /**
     * detach sets this to null, so showCoupons, showDialog and hideDialog must only be called
     * before detach.
     */
    private CouponDialog dialog;
    private CouponContract.Presenter presenter;

    public CouponView(Context context, GroupManager groupManager) {
        this.dialog = new CouponDialog(context, groupManager);
    }

    public void setPresenter(CouponContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    /**
     * Detaches from the presenter first so its null checks stop further refreshes. It then
     * dismisses the dialog and removes it from its group manager.
     */
    @Override
    public void detach() {
        presenter.detachView();
        if(dialog != null) {
            dialog.dismiss();
            dialog.removeFromGroup();
            dialog = null;
        }
    }

    @Override
    public void showCoupons(List<Integer> couponIds, String appId, String termVersion, String appToken) {
        dialog.refreshCoupons(appId, termVersion, appToken, couponIds);
    }

    @Override
    public void showDialog() {
        dialog.show();
    }

    @Override
    public void hideDialog() {
        dialog.dismiss();
    }

    /**
     * Dialog that holds the coupon web view at group priority 400, with two close buttons that
     * both dismiss it.
     */
    private class CouponDialog extends FineDialog {
        private CouponWebView mWebView;

        public CouponDialog(Context context, GroupManager groupManager) {
            super(context);
            applyFullscreen();
            applyImmersive();
            applyOutsideTouchable();
            setGroupManager(groupManager);
            setGroupPriority(400);
            // Portrait puts a non-fullscreen dialog at the bottom, hides the header and shows the
            // portrait close button. Any other orientation centres the dialog fullscreen and
            // immersive and swaps those two views back.
            setOnOrientationListener(new OnOrientationListener() {
                @Override
                public void onOrientationChanged(FineDialog dialog, ScreenOrientation orientation) {
                    if (orientation == ScreenOrientation.Portrait) {
                        dialog.setImmersive(false);
                        dialog.setFullscreen(false);
                        dialog.setOutsideTouchable(false);
                        dialog.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                        // Width is ViewLayout.landscapeHeight and height keeps a 375:192 ratio
                        // plus 40dp. For example, 750 px gives 750 * 192 / 375 = 384 px plus 40dp.
                        dialog.setSize(ViewLayout.landscapeHeight, (int) (ViewLayout.landscapeHeight * 192 / 375f) + DisplayUtils.dip2px(getContext(), 40));

                        View headerView = dialog.findViewById(R.id.lc_dialog_coupon_header);
                        View closeView = dialog.findViewById(R.id.lc_dialog_coupon_close_p);
                        headerView.setVisibility(View.INVISIBLE);
                        closeView.setVisibility(View.VISIBLE);

                    } else {
                        dialog.setImmersive(true);
                        dialog.setFullscreen(true);
                        dialog.setOutsideTouchable(true);
                        dialog.setGravity(Gravity.CENTER);
                        dialog.setSize(ViewLayout.landscapeHeight, (int) (ViewLayout.landscapeHeight * 192 / 375f) + DisplayUtils.dip2px(getContext(), 40));
                        View headerView = dialog.findViewById(R.id.lc_dialog_coupon_header);
                        View closeView = dialog.findViewById(R.id.lc_dialog_coupon_close_p);
                        headerView.setVisibility(View.VISIBLE);
                        closeView.setVisibility(View.INVISIBLE);
                    }
                }
            });
            setContentView(R.layout.lc_dialog_coupon);
            // Each close button dismisses the dialog and hands the click to SensorsData
            // auto-tracking.
            for(int id : new int[]{R.id.lc_dialog_coupon_close,  R.id.lc_dialog_coupon_close_p }) {
                View v = findViewById(id);
                v.setClickable(true);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            mWebView = (CouponWebView) findViewById(R.id.lc_dialog_coupon_webview);
            // ARGB white with alpha 0x50, so the page background is partly see-through.
            mWebView.setBackgroundColor(0x50ffffff);
            mWebView.setCallback(new CouponWebView.Callback() {
                @Override
                public void onCouponGet(List<Integer> couponIds) {
                    presenter.onCouponsReceived(couponIds);
                }

                @Override
                public void onClose() {
                    dismiss();
                }
            });
        }

        /**
         * Reorders the arguments for the web view. A null or empty list loads nothing and leaves
         * the current page in place.
         */
        public void refreshCoupons(String appId, String termVersion, String appToken, List<Integer> couponIds) {
            mWebView.loadCouponPage(appId, termVersion, appToken, couponIds);
        }
    }
}
