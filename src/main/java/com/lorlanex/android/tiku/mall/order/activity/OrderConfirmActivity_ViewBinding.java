/*
 * Fills the ten bound view fields of OrderConfirmActivity by id from a root view and clears them
 * again on unbind; ButterKnife.bind(this) in the activity's onCreate reaches this class by its
 * name. Each lookup goes through a required-view helper that throws when the id is missing or the
 * view has the wrong type, so a layout change shows up at bind time rather than at first use.
 */
package com.lorlanex.android.tiku.mall.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.mall.order.widget.OrderContactsLayout;
import com.lorlanex.android.tiku.mall.order.widget.OrderGoodsInfoLayout;
import com.lorlanex.android.tiku.mall.order.widget.OrderPriceInfoLayout;

public class OrderConfirmActivity_ViewBinding implements Unbinder {
    private OrderConfirmActivity target;

    @UiThread
    public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target, View source) {
        this.target = target;

        target.mGoodsInfoLayout = Utils.findRequiredViewAsType(source, R.id.order_goods_info_layout, "field 'mGoodsInfoLayout'", OrderGoodsInfoLayout.class);
        target.mPriceInfoLayout = Utils.findRequiredViewAsType(source, R.id.order_price_info_layout, "field 'mPriceInfoLayout'", OrderPriceInfoLayout.class);
        target.mContactsLayout = Utils.findRequiredViewAsType(source, R.id.order_contacts_layout, "field 'mContactsLayout'", OrderContactsLayout.class);
        target.mCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'mCoupon'", TextView.class);
        target.mCouponLabel = Utils.findRequiredViewAsType(source, R.id.tv_coupon_label, "field 'mCouponLabel'", TextView.class);
        target.mPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPrice'", TextView.class);
        target.mConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mConfirm'", TextView.class);
        target.mAddressTips = Utils.findRequiredViewAsType(source, R.id.tv_address_tips, "field 'mAddressTips'", TextView.class);
        // The pintuan block is bound as a plain View, so this lookup has no type to check.
        target.mPintuanInfoLayout = Utils.findRequiredView(source, R.id.order_pintuan_info_layout, "field 'mPintuanInfoLayout'");
        target.mLoadingDataStatusView = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingDataStatusView'", LoadingDataStatusView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderConfirmActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this every bound field of the activity is null, so code that runs after unbind
        // must not touch them.
        target.mGoodsInfoLayout = null;
        target.mPriceInfoLayout = null;
        target.mContactsLayout = null;
        target.mCoupon = null;
        target.mCouponLabel = null;
        target.mPrice = null;
        target.mConfirm = null;
        target.mAddressTips = null;
        target.mPintuanInfoLayout = null;
        target.mLoadingDataStatusView = null;
    }
}
