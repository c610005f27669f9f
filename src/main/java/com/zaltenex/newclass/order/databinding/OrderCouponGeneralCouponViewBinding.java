/*
 * Binds the views of a general coupon item layout, giving a ForegroundStrokeConstraintLayout root
 * and eight typed child references. The two inflate overloads inflate without attaching, add the
 * view to the parent only when asked, and finish in bind. bind looks up each child by resource id
 * in declaration order and throws a NullPointerException naming the first absent field, so a
 * returned binding has no null field.
 */
package com.zaltenex.newclass.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zaltenex.newclass.coupon.widget.CouponConditionView;
import com.zaltenex.newclass.order.R;
import com.lorlanex.android.platform.widgets.ForegroundStrokeConstraintLayout;

public final class OrderCouponGeneralCouponViewBinding implements ViewBinding {
  /**
   * The view passed to bind, held apart from the container field found by id.
   */
  @NonNull
  private final ForegroundStrokeConstraintLayout root;

  @NonNull
  public final TextView activeNoStart;

  /**
   * Same type as root but obtained through R.id.container; findViewById checks the view it is
   * called on first, so this is root itself whenever the top view has that id, and a separate
   * descendant otherwise.
   */
  @NonNull
  public final ForegroundStrokeConstraintLayout container;

  /**
   * The view under coupon_item_view must be a CouponConditionView, from the coupon widget package,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CouponConditionView couponItemView;

  @NonNull
  public final ConstraintLayout itemCouponDescLayout;

  @NonNull
  public final TextView itemCouponEffectTimeRangeView;

  @NonNull
  public final TextView itemCouponNameView;

  @NonNull
  public final ImageView itemCouponStatusView;

  @NonNull
  public final TextView textSee;

  private OrderCouponGeneralCouponViewBinding(@NonNull ForegroundStrokeConstraintLayout root,
      @NonNull TextView activeNoStart, @NonNull ForegroundStrokeConstraintLayout container,
      @NonNull CouponConditionView couponItemView,
      @NonNull ConstraintLayout itemCouponDescLayout,
      @NonNull TextView itemCouponEffectTimeRangeView, @NonNull TextView itemCouponNameView,
      @NonNull ImageView itemCouponStatusView, @NonNull TextView textSee) {
    this.root = root;
    this.activeNoStart = activeNoStart;
    this.container = container;
    this.couponItemView = couponItemView;
    this.itemCouponDescLayout = itemCouponDescLayout;
    this.itemCouponEffectTimeRangeView = itemCouponEffectTimeRangeView;
    this.itemCouponNameView = itemCouponNameView;
    this.itemCouponStatusView = itemCouponStatusView;
    this.textSee = textSee;
  }

  @Override
  @NonNull
  public ForegroundStrokeConstraintLayout getRoot() {
    return root;
  }

  /**
   * The result is not attached and, with no parent, its top view gets no layout params from the
   * inflater.
   */
  @NonNull
  public static OrderCouponGeneralCouponViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, which receives the view through addView after
   * inflation.
   */
  @NonNull
  public static OrderCouponGeneralCouponViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_coupon_general_coupon_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search rootView and its descendants, so it must be the layout's top view or contain
   * all eight ids.
   */
  @NonNull
  public static OrderCouponGeneralCouponViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with the name of its binding field.
    int id;
    // Holds a field name, such as itemCouponNameView for R.id.item_coupon_name_view, even though
    // the message calls it an ID.
    String missingId;
    missingId: {
      id = R.id.active_no_start;
      TextView activeNoStart = rootView.findViewById(id);
      if (activeNoStart == null) {
        missingId = "activeNoStart";
        break missingId;
      }

      id = R.id.container;
      ForegroundStrokeConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        missingId = "container";
        break missingId;
      }

      id = R.id.coupon_item_view;
      CouponConditionView couponItemView = rootView.findViewById(id);
      if (couponItemView == null) {
        missingId = "couponItemView";
        break missingId;
      }

      id = R.id.item_coupon_desc_layout;
      ConstraintLayout itemCouponDescLayout = rootView.findViewById(id);
      if (itemCouponDescLayout == null) {
        missingId = "itemCouponDescLayout";
        break missingId;
      }

      id = R.id.item_coupon_effect_time_range_view;
      TextView itemCouponEffectTimeRangeView = rootView.findViewById(id);
      if (itemCouponEffectTimeRangeView == null) {
        missingId = "itemCouponEffectTimeRangeView";
        break missingId;
      }

      id = R.id.item_coupon_name_view;
      TextView itemCouponNameView = rootView.findViewById(id);
      if (itemCouponNameView == null) {
        missingId = "itemCouponNameView";
        break missingId;
      }

      id = R.id.item_coupon_status_view;
      ImageView itemCouponStatusView = rootView.findViewById(id);
      if (itemCouponStatusView == null) {
        missingId = "itemCouponStatusView";
        break missingId;
      }

      id = R.id.text_see;
      TextView textSee = rootView.findViewById(id);
      if (textSee == null) {
        missingId = "textSee";
        break missingId;
      }

      // Argument order follows the constructor; four of the children are TextViews, so swapping
      // two of them would compile but bind the wrong views.
      return new OrderCouponGeneralCouponViewBinding((ForegroundStrokeConstraintLayout) rootView,
          activeNoStart, container, couponItemView, itemCouponDescLayout,
          itemCouponEffectTimeRangeView, itemCouponNameView, itemCouponStatusView, textSee);
    }
    // Only the first gap is reported: a layout missing both container and text_see produces a
    // message naming container.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
