/*
 * Connects OrderPriceInfoLayout's annotated fields to views in its inflated hierarchy and later
 * disconnects them. The constructor looks up each id in source and assigns the cast view straight
 * into the target's package-private field; unbind reverses this by nulling the same fields. One
 * instance serves one target, and unbind may succeed only once.
 */
package com.lorlanex.android.tiku.mall.order.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlanex.android.tiku.R;

public class OrderPriceInfoLayout_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it and then treats null as the already-unbound marker.
   */
  private OrderPriceInfoLayout target;

  @UiThread
  public OrderPriceInfoLayout_ViewBinding(OrderPriceInfoLayout target, View source) {
    this.target = target;

    target.mOriginalPriceLabel = Utils.findRequiredViewAsType(source, R.id.label_original_price, "field 'mOriginalPriceLabel'", TextView.class);
    target.mOriginalPrice = Utils.findRequiredViewAsType(source, R.id.original_price, "field 'mOriginalPrice'", TextView.class);
    target.mDiscountLabel = Utils.findRequiredViewAsType(source, R.id.label_discount, "field 'mDiscountLabel'", TextView.class);
    target.mDiscount = Utils.findRequiredViewAsType(source, R.id.discount, "field 'mDiscount'", TextView.class);
    target.mCouponLabel = Utils.findRequiredViewAsType(source, R.id.label_discount_coupon, "field 'mCouponLabel'", TextView.class);
    target.mCoupon = Utils.findRequiredViewAsType(source, R.id.coupon, "field 'mCoupon'", TextView.class);
    target.mActualPayLabel = Utils.findRequiredViewAsType(source, R.id.label_actual_pay, "field 'mActualPayLabel'", TextView.class);
    target.mActualPay = Utils.findRequiredViewAsType(source, R.id.actual_pay, "field 'mActualPay'", TextView.class);
    target.mStudyCardLabel = Utils.findRequiredViewAsType(source, R.id.label_study_card, "field 'mStudyCardLabel'", TextView.class);
    target.mStudyCard = Utils.findRequiredViewAsType(source, R.id.study_card, "field 'mStudyCard'", TextView.class);
    target.mNeedPayLabel = Utils.findRequiredViewAsType(source, R.id.label_need_pay, "field 'mNeedPayLabel'", TextView.class);
    target.mNeedPay = Utils.findRequiredViewAsType(source, R.id.need_pay, "field 'mNeedPay'", TextView.class);
    target.mStudyBtn = Utils.findRequiredViewAsType(source, R.id.btn_study, "field 'mStudyBtn'", Button.class);
    target.mInvoiceBtn = Utils.findRequiredViewAsType(source, R.id.btn_invoice, "field 'mInvoiceBtn'", Button.class);
    target.mCancelBtn = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mCancelBtn'", Button.class);
    target.mPayBtn = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'mPayBtn'", Button.class);
    target.mInvoiceStateTv = Utils.findRequiredViewAsType(source, R.id.tv_invoice_state, "field 'mInvoiceStateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPriceInfoLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields the constructor assigned.
    target.mOriginalPriceLabel = null;
    target.mOriginalPrice = null;
    target.mDiscountLabel = null;
    target.mDiscount = null;
    target.mCouponLabel = null;
    target.mCoupon = null;
    target.mActualPayLabel = null;
    target.mActualPay = null;
    target.mStudyCardLabel = null;
    target.mStudyCard = null;
    target.mNeedPayLabel = null;
    target.mNeedPay = null;
    target.mStudyBtn = null;
    target.mInvoiceBtn = null;
    target.mCancelBtn = null;
    target.mPayBtn = null;
    target.mInvoiceStateTv = null;
  }
}
