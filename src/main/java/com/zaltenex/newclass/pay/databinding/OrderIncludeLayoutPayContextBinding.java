/*
 * Binds the order_include_layout_pay_context layout, whose root holds eleven required children: a
 * divider View, a Group, a nested ConstraintLayout, a PayTypeLayout and seven TextViews. inflate
 * turns the resource into a view tree and forwards the root to bind, and bind can also be called
 * directly on a root that already exists. Each child is found by ID in a fixed order. The first
 * one absent aborts binding with a NullPointerException carrying its field name; otherwise the
 * final fields keep every reference.
 */
package com.zaltenex.newclass.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.zaltenex.newclass.pay.R;
import com.zaltenex.newclass.pay.widget.PayTypeLayout;

public final class OrderIncludeLayoutPayContextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references, so code
   * can show or hide that set through this one field.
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

  private OrderIncludeLayoutPayContextBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull Group gPay, @NonNull ConstraintLayout infoPanel,
      @NonNull PayTypeLayout payTypeLayout, @NonNull TextView textTitle,
      @NonNull TextView textView22, @NonNull TextView textView28, @NonNull TextView tvGoodsName,
      @NonNull TextView tvNopay, @NonNull TextView tvPayed, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.divider = divider;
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

  /**
   * With no parent, the root is inflated detached and without container-derived layout params.
   */
  @NonNull
  public static OrderIncludeLayoutPayContextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderIncludeLayoutPayContextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout params suited to that container. The false
    // flag defers attaching to the explicit addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.order_include_layout_pay_context, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderIncludeLayoutPayContextBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its name kept for the error message.
    String missingId;
    missingId: {
      missingId = "divider";
      // Looked up as a plain View with no cast, so any widget type under this ID passes. The
      // casting lookups below fail with a ClassCastException if the found view has a different
      // type.
      View divider = rootView.findViewById(R.id.divider);
      if (divider == null) {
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

      // Reached only when all eleven lookups succeed. The cast needs the root to be a
      // ConstraintLayout, otherwise a ClassCastException replaces the missing-view error.
      return new OrderIncludeLayoutPayContextBinding((ConstraintLayout) rootView, divider, gPay,
          infoPanel, payTypeLayout, textTitle, textView22, textView28, tvGoodsName, tvNopay, tvPayed,
          tvPrice);
    }
    // For example, a root with every child except tv_payed passes nine lookups, sets missingId to
    // "tvPayed" and throws "Missing required view with ID: tvPayed". tvPrice is never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
