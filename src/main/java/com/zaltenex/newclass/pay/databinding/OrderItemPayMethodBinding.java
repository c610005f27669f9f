/*
 * Binds the order_item_pay_method layout, resolving twelve children: two nested ConstraintLayouts,
 * four ImageViews, four TextViews, a plain divider View and an HBFQPriceDetailRecycleView. inflate
 * builds the view tree and passes its root to bind. bind looks the children up by ID in
 * alphabetical field order and stops at the first missing one with a NullPointerException naming
 * it. Otherwise it returns a holder whose final fields keep each reference, and callers fill the
 * item through those fields and use getRoot as its view.
 */
package com.zaltenex.newclass.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zaltenex.newclass.pay.R;
import com.zaltenex.newclass.pay.widget.HBFQPriceDetailRecycleView;

public final class OrderItemPayMethodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout baseView;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final View divider;

  /**
   * Typed as the module's own HBFQPriceDetailRecycleView, so the cast in bind fails with a
   * ClassCastException if the layout declares another class under that ID.
   */
  @NonNull
  public final HBFQPriceDetailRecycleView hbfqRecycleview;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconRecommendMethod;

  /**
   * Looked up under the root like any other child. If the root itself carries item_root_view,
   * findViewById returns the root, and this field and getRoot point to one view.
   */
  @NonNull
  public final ConstraintLayout itemRootView;

  @NonNull
  public final ImageView paySignIcon;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textFenqiInfoTips;

  @NonNull
  public final TextView textJdpayTips;

  @NonNull
  public final TextView textName;

  private OrderItemPayMethodBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout baseView, @NonNull ImageView checkIcon, @NonNull View divider,
      @NonNull HBFQPriceDetailRecycleView hbfqRecycleview, @NonNull ImageView icon,
      @NonNull ImageView iconRecommendMethod, @NonNull ConstraintLayout itemRootView,
      @NonNull ImageView paySignIcon, @NonNull TextView textDescription,
      @NonNull TextView textFenqiInfoTips, @NonNull TextView textJdpayTips,
      @NonNull TextView textName) {
    this.rootView = rootView;
    this.baseView = baseView;
    this.checkIcon = checkIcon;
    this.divider = divider;
    this.hbfqRecycleview = hbfqRecycleview;
    this.icon = icon;
    this.iconRecommendMethod = iconRecommendMethod;
    this.itemRootView = itemRootView;
    this.paySignIcon = paySignIcon;
    this.textDescription = textDescription;
    this.textFenqiInfoTips = textFenqiInfoTips;
    this.textJdpayTips = textJdpayTips;
    this.textName = textName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderItemPayMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderItemPayMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens through addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.order_item_pay_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderItemPayMethodBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its name kept for the error message.
    String missingId;
    missingId: {
      missingId = "baseView";
      ConstraintLayout baseView = (ConstraintLayout) rootView.findViewById(R.id.base_view);
      if (baseView == null) {
        break missingId;
      }

      missingId = "checkIcon";
      ImageView checkIcon = (ImageView) rootView.findViewById(R.id.check_icon);
      if (checkIcon == null) {
        break missingId;
      }

      missingId = "divider";
      // Fetched as a plain View with no cast, so any widget type under this ID satisfies the
      // lookup.
      View divider = rootView.findViewById(R.id.divider);
      if (divider == null) {
        break missingId;
      }

      missingId = "hbfqRecycleview";
      HBFQPriceDetailRecycleView hbfqRecycleview =
          (HBFQPriceDetailRecycleView) rootView.findViewById(R.id.hbfq_recycleview);
      if (hbfqRecycleview == null) {
        break missingId;
      }

      missingId = "icon";
      ImageView icon = (ImageView) rootView.findViewById(R.id.icon);
      if (icon == null) {
        break missingId;
      }

      missingId = "iconRecommendMethod";
      ImageView iconRecommendMethod = (ImageView) rootView.findViewById(R.id.icon_recommend_method);
      if (iconRecommendMethod == null) {
        break missingId;
      }

      missingId = "itemRootView";
      ConstraintLayout itemRootView = (ConstraintLayout) rootView.findViewById(R.id.item_root_view);
      if (itemRootView == null) {
        break missingId;
      }

      missingId = "paySignIcon";
      ImageView paySignIcon = (ImageView) rootView.findViewById(R.id.pay_sign_icon);
      if (paySignIcon == null) {
        break missingId;
      }

      missingId = "textDescription";
      TextView textDescription = (TextView) rootView.findViewById(R.id.text_description);
      if (textDescription == null) {
        break missingId;
      }

      missingId = "textFenqiInfoTips";
      TextView textFenqiInfoTips = (TextView) rootView.findViewById(R.id.text_fenqi_info_tips);
      if (textFenqiInfoTips == null) {
        break missingId;
      }

      missingId = "textJdpayTips";
      TextView textJdpayTips = (TextView) rootView.findViewById(R.id.text_jdpay_tips);
      if (textJdpayTips == null) {
        break missingId;
      }

      missingId = "textName";
      TextView textName = (TextView) rootView.findViewById(R.id.text_name);
      if (textName == null) {
        break missingId;
      }

      // Only reached once all twelve lookups succeed. The root must be a ConstraintLayout, or this
      // cast throws a ClassCastException instead of the missing-view error.
      return new OrderItemPayMethodBinding((ConstraintLayout) rootView, baseView, checkIcon, divider,
          hbfqRecycleview, icon, iconRecommendMethod, itemRootView, paySignIcon, textDescription,
          textFenqiInfoTips, textJdpayTips, textName);
    }
    // For example, a root missing only text_jdpay_tips passes the first ten lookups, then sets
    // missingId to "textJdpayTips". It throws "Missing required view with ID: textJdpayTips", and
    // textName is never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
