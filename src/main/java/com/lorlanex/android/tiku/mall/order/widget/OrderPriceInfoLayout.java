/*
 * Order price summary panel: it inflates a fixed layout of label/value rows and action buttons,
 * hides all of them, then lets the caller reveal each row by passing an amount to its setter. Each
 * setter prefixes the yuan sign and passes the text through formatPrice, which draws the sign
 * smaller than the digits. The buttons stay hidden here; the getters hand them out for the caller
 * to configure.
 */
package com.lorlanex.android.tiku.mall.order.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorsato.utils.StringUtils;
import com.lorlanex.android.tiku.R;

public class OrderPriceInfoLayout extends FrameLayout {


  /**
   * Fields are package-private so the binding class in this package can assign them directly; each
   * value view has a label view that is shown together with it.
   */
  @BindView(R.id.label_original_price)
  TextView mOriginalPriceLabel;
  @BindView(R.id.original_price)
  TextView mOriginalPrice;
  @BindView(R.id.label_discount)
  TextView mDiscountLabel;
  @BindView(R.id.discount)
  TextView mDiscount;
  @BindView(R.id.label_discount_coupon)
  TextView mCouponLabel;
  @BindView(R.id.coupon)
  TextView mCoupon;
  @BindView(R.id.label_actual_pay)
  TextView mActualPayLabel;
  @BindView(R.id.actual_pay)
  TextView mActualPay;
  @BindView(R.id.label_study_card)
  TextView mStudyCardLabel;
  @BindView(R.id.study_card)
  TextView mStudyCard;
  @BindView(R.id.label_need_pay)
  TextView mNeedPayLabel;
  @BindView(R.id.need_pay)
  TextView mNeedPay;
  @BindView(R.id.btn_study)
  Button mStudyBtn;
  @BindView(R.id.btn_invoice)
  Button mInvoiceBtn;
  @BindView(R.id.btn_cancel)
  Button mCancelBtn;
  @BindView(R.id.btn_pay)
  Button mPayBtn;
  @BindView(R.id.tv_invoice_state)
  TextView mInvoiceStateTv;

  public OrderPriceInfoLayout(@NonNull Context context) {
    this(context, null);
  }

  public OrderPriceInfoLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * The one- and two-argument constructors chain here, and the four-argument one also calls
   * initView, so every construction path inflates the layout once.
   */
  public OrderPriceInfoLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public OrderPriceInfoLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initView(context);
  }

  /**
   * Binding must follow inflation, because the fields stay null until ButterKnife.bind finds the
   * views in this hierarchy; everything is then hidden so only what the setters reveal appears.
   */
  private void initView(Context context) {
    LayoutInflater.from(context).inflate(R.layout.layout_order_price_info, this);
    ButterKnife.bind(this);

    mOriginalPriceLabel.setVisibility(GONE);
    mOriginalPrice.setVisibility(GONE);
    mDiscountLabel.setVisibility(GONE);
    mDiscount.setVisibility(GONE);
    mCouponLabel.setVisibility(GONE);
    mCoupon.setVisibility(GONE);
    mActualPayLabel.setVisibility(GONE);
    mActualPay.setVisibility(GONE);
    mStudyCardLabel.setVisibility(GONE);
    mStudyCard.setVisibility(GONE);
    mNeedPayLabel.setVisibility(GONE);
    mNeedPay.setVisibility(GONE);
    mStudyBtn.setVisibility(GONE);
    mInvoiceBtn.setVisibility(GONE);
    mCancelBtn.setVisibility(GONE);
    mPayBtn.setVisibility(GONE);
    mInvoiceStateTv.setVisibility(GONE);
  }

  /**
   * Unlike the other amount setters this one has no guard, so a zero or negative price is still
   * displayed.
   */
  public void setOriginalPrice(double price) {
    mOriginalPrice.setVisibility(VISIBLE);
    mOriginalPriceLabel.setVisibility(VISIBLE);
    mOriginalPrice.setText(formatPrice("¥" + StringUtils.b(price)));
  }

  /**
   * A value of zero or less leaves the row untouched; since no method here hides a row again, an
   * earlier positive value stays on screen.
   */
  public void setDiscount(double discount) {
    if (discount > 0) {
      mDiscount.setVisibility(VISIBLE);
      mDiscountLabel.setVisibility(VISIBLE);
      mDiscount.setText(formatPrice("-¥" + StringUtils.b(discount)));
    }
  }

  public void setCoupon(double coupon) {
    if (coupon > 0) {
      mCoupon.setVisibility(VISIBLE);
      mCouponLabel.setVisibility(VISIBLE);
      mCoupon.setText(formatPrice("-¥" + StringUtils.b(coupon)));
    }
  }

  /**
   * forceShow allows a zero amount to be displayed: setActualPay(0, true) shows the row,
   * setActualPay(0, false) leaves it hidden.
   */
  public void setActualPay(double actualPay, boolean forceShow) {
    if (forceShow || actualPay > 0) {
      mActualPay.setVisibility(VISIBLE);
      mActualPayLabel.setVisibility(VISIBLE);
      mActualPay.setText(formatPrice("¥" + StringUtils.b(actualPay)));
    }

  }

  public void setStudyCard(double studyCard) {
    if (studyCard > 0) {
      mStudyCard.setVisibility(VISIBLE);
      mStudyCardLabel.setVisibility(VISIBLE);
      mStudyCard.setText(formatPrice("¥" + StringUtils.b(studyCard)));
    }
  }

  public void setNeedPay(double needPay) {
    if (needPay > 0) {
      mNeedPay.setVisibility(VISIBLE);
      mNeedPayLabel.setVisibility(VISIBLE);
      mNeedPay.setText(formatPrice("¥" + StringUtils.b(needPay)));
    }
  }


  /**
   * Everything up to and including the first yuan sign is sized 12dp, the rest 15dp. For "¥99"
   * index is 0, so only the sign is small; for "-¥5" index is 1, so "-¥" is small and "5" large.
   * Every caller includes the sign, so index is never -1 here.
   */
  private CharSequence formatPrice(String str) {
    SpannableString spannableString = new SpannableString(str);

    int index = str.indexOf("¥");
    spannableString.setSpan(new AbsoluteSizeSpan(12, true), 0, index + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    spannableString.setSpan(new AbsoluteSizeSpan(15, true), index + 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    return spannableString;
  }

  public Button getCancelBtn() {
    return mCancelBtn;
  }

  public Button getInvoiceBtn() {
    return mInvoiceBtn;
  }

  public Button getStudyBtn() {
    return mStudyBtn;
  }

  public Button getPayBtn() {
    return mPayBtn;
  }

  /**
   * Shows the invoice state line with the given text; it is never hidden again afterwards.
   */
  public void setInvoiceState(String state) {
    mInvoiceStateTv.setVisibility(VISIBLE);
    mInvoiceStateTv.setText(state);
  }
}
