/*
 * Wraps the order_activity_pay layout. inflate builds the view tree from that resource and passes
 * its root to bind, which resolves btnPay, jdpayTips and titleBar by ID in that order. bind
 * returns a holder whose final fields keep those references for the caller. A missing child stops
 * binding with a NullPointerException naming it, and getRoot hands back the root for use as the
 * screen's content.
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

public final class OrderActivityPayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final TextView jdpayTips;

  @NonNull
  public final TitleBar titleBar;

  private OrderActivityPayBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnPay,
      @NonNull TextView jdpayTips, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.jdpayTips = jdpayTips;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderActivityPayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to generate layout params from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderActivityPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_activity_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderActivityPayBinding bind(@NonNull View rootView) {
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

      missingId = "titleBar";
      TitleBar titleBar = (TitleBar) rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }

      return new OrderActivityPayBinding((ConstraintLayout) rootView, btnPay, jdpayTips, titleBar);
    }
    // For example, a root holding btn_pay but not jdpay_tips sets missingId to "jdpayTips" and
    // breaks out. The message then reads "Missing required view with ID: jdpayTips", and titleBar
    // is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
