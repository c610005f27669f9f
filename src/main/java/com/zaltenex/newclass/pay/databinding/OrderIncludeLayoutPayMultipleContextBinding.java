/*
 * Binds the order_include_layout_pay_multiple_context layout. It carries the same children the
 * pay-context binding resolves, plus dividerH and an EditText, etPayMoney, where a value can be
 * typed. inflate builds the tree and forwards its root to bind, which resolves all thirteen
 * children by ID in a fixed order. bind returns a holder of final references, and the first absent
 * child ends the call with a NullPointerException naming it. Callers read the fields directly and
 * attach getRoot wherever the layout is shown.
 */
package com.zaltenex.newclass.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.zaltenex.newclass.pay.R;
import com.zaltenex.newclass.pay.widget.PayTypeLayout;

public final class OrderIncludeLayoutPayMultipleContextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final View dividerH;

  /**
   * etPayMoney is the one editable field here. The binding only holds the reference, so reading or
   * checking its text is done by whoever uses this holder.
   */
  @NonNull
  public final EditText etPayMoney;

  /**
   * A ConstraintLayout Group: changing its visibility changes the visibility of every view it
   * references, so that set can be toggled through this single field.
   */
  @NonNull
  public final Group gPay;

  @NonNull
  public final ConstraintLayout infoPanel;

  @NonNull
  public final PayTypeLayout payTypeLayout;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final TextView tvNopay;

  @NonNull
  public final TextView tvPayed;

  @NonNull
  public final TextView tvPrice;

  private OrderIncludeLayoutPayMultipleContextBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull View dividerH, @NonNull EditText etPayMoney,
      @NonNull Group gPay, @NonNull ConstraintLayout infoPanel,
      @NonNull PayTypeLayout payTypeLayout, @NonNull TextView textTitle,
      @NonNull TextView textView22, @NonNull TextView textView28, @NonNull TextView tvGoodsName,
      @NonNull TextView tvNopay, @NonNull TextView tvPayed, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.divider = divider;
    this.dividerH = dividerH;
    this.etPayMoney = etPayMoney;
    this.gPay = gPay;
    this.infoPanel = infoPanel;
    this.payTypeLayout = payTypeLayout;
    this.textTitle = textTitle;
    this.textView22 = textView22;
    this.textView28 = textView28;
    this.tvGoodsName = tvGoodsName;
    this.tvNopay = tvNopay;
    this.tvPayed = tvPayed;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderIncludeLayoutPayMultipleContextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderIncludeLayoutPayMultipleContextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so the inflater can build layout params for it. Attaching is deferred to
    // the explicit addView so that the inflater's own attach step is never used.
    View root = inflater.inflate(R.layout.order_include_layout_pay_multiple_context, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here, before any
      // child lookup runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderIncludeLayoutPayMultipleContextBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its name kept for the error message.
    String missingId;
    missingId: {
      missingId = "divider";
      View divider = rootView.findViewById(R.id.divider);
      if (divider == null) {
        break missingId;
      }

      missingId = "dividerH";
      // Like divider, dividerH is fetched as a plain View with no cast, so its concrete widget
      // type is not checked.
      View dividerH = rootView.findViewById(R.id.divider_h);
      if (dividerH == null) {
        break missingId;
      }

      missingId = "etPayMoney";
      EditText etPayMoney = (EditText) rootView.findViewById(R.id.et_pay_money);
      if (etPayMoney == null) {
        break missingId;
      }

      missingId = "gPay";
      Group gPay = (Group) rootView.findViewById(R.id.g_pay);
      if (gPay == null) {
        break missingId;
      }

      missingId = "infoPanel";
      ConstraintLayout infoPanel = (ConstraintLayout) rootView.findViewById(R.id.info_panel);
      if (infoPanel == null) {
        break missingId;
      }

      missingId = "payTypeLayout";
      PayTypeLayout payTypeLayout = (PayTypeLayout) rootView.findViewById(R.id.pay_type_layout);
      if (payTypeLayout == null) {
        break missingId;
      }

      missingId = "textTitle";
      TextView textTitle = (TextView) rootView.findViewById(R.id.text_title);
      if (textTitle == null) {
        break missingId;
      }

      missingId = "textView22";
      TextView textView22 = (TextView) rootView.findViewById(R.id.textView22);
      if (textView22 == null) {
        break missingId;
      }

      missingId = "textView28";
      TextView textView28 = (TextView) rootView.findViewById(R.id.textView28);
      if (textView28 == null) {
        break missingId;
      }

      missingId = "tvGoodsName";
      TextView tvGoodsName = (TextView) rootView.findViewById(R.id.tv_goods_name);
      if (tvGoodsName == null) {
        break missingId;
      }

      missingId = "tvNopay";
      TextView tvNopay = (TextView) rootView.findViewById(R.id.tv_nopay);
      if (tvNopay == null) {
        break missingId;
      }

      missingId = "tvPayed";
      TextView tvPayed = (TextView) rootView.findViewById(R.id.tv_payed);
      if (tvPayed == null) {
        break missingId;
      }

      missingId = "tvPrice";
      TextView tvPrice = (TextView) rootView.findViewById(R.id.tv_price);
      if (tvPrice == null) {
        break missingId;
      }

      // Only reached when all thirteen lookups succeed. The root must itself be a
      // ConstraintLayout, or this cast throws a ClassCastException.
      return new OrderIncludeLayoutPayMultipleContextBinding((ConstraintLayout) rootView, divider,
          dividerH, etPayMoney, gPay, infoPanel, payTypeLayout, textTitle, textView22, textView28,
          tvGoodsName, tvNopay, tvPayed, tvPrice);
    }
    // For example, a root with divider and divider_h but no et_pay_money leaves missingId as
    // "etPayMoney". The exception then reads "Missing required view with ID: etPayMoney".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
