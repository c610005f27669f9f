/*
 * Binds the views of the order_activity_multiple_pay layout into typed fields. inflate loads the
 * layout and hands its root to bind. bind looks up each required child by ID and throws a
 * NullPointerException naming the first one that is absent; otherwise it builds a holder of final
 * references. Callers use getRoot as the content view and read btnPay, the two tip texts and
 * titleBar directly. Lookups run in a fixed order, so the error names the earliest missing field
 * in that order.
 */
package com.zaltenex.newclass.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zaltenex.newclass.pay.R;
import com.lorlanex.android.platform.widgets.TitleBar;

public final class OrderActivityMultiplePayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final TextView jdpayTips;

  @NonNull
  public final TextView payTips;

  @NonNull
  public final TitleBar titleBar;

  private OrderActivityMultiplePayBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnPay, @NonNull TextView jdpayTips, @NonNull TextView payTips,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.jdpayTips = jdpayTips;
    this.payTips = payTips;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderActivityMultiplePayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderActivityMultiplePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, and attaching is
    // done separately below. With attachToParent true the parent must be non-null, or addView
    // throws.
    View root = inflater.inflate(R.layout.order_activity_multiple_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderActivityMultiplePayBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its name kept for the error message.
    String missingId;
    missingId: {
      missingId = "btnPay";
      Button btnPay = (Button) rootView.findViewById(R.id.btn_pay);
      if (btnPay == null) {
        break missingId;
      }

      missingId = "jdpayTips";
      TextView jdpayTips = (TextView) rootView.findViewById(R.id.jdpay_tips);
      if (jdpayTips == null) {
        break missingId;
      }

      missingId = "payTips";
      TextView payTips = (TextView) rootView.findViewById(R.id.pay_tips);
      if (payTips == null) {
        break missingId;
      }

      missingId = "titleBar";
      TitleBar titleBar = (TitleBar) rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }

      // This cast requires the root itself to be a ConstraintLayout; any other root type ends in a
      // ClassCastException instead of the missing-view error.
      return new OrderActivityMultiplePayBinding((ConstraintLayout) rootView, btnPay, jdpayTips,
          payTips, titleBar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
