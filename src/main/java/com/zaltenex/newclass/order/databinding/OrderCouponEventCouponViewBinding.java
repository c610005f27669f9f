/*
 * Binds the views of a single coupon item layout whose top view is a
 * ForegroundStrokeConstraintLayout. inflate creates the layout unattached, adds it to the parent
 * only when asked, and passes it to bind. bind fetches nine required children by id in declaration
 * order and throws a NullPointerException naming the first absent field; otherwise it returns a
 * binding holding them all.
 */
package com.zaltenex.newclass.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zaltenex.newclass.order.R;
import com.lorlanex.android.platform.widgets.ForegroundStrokeConstraintLayout;
import com.lorlanex.android.platform.widgets.bgcanvas.CanvasClipTextView;

public final class OrderCouponEventCouponViewBinding implements ViewBinding {
  /**
   * Returned by getRoot with its concrete type, so callers can use
   * ForegroundStrokeConstraintLayout methods without casting.
   */
  @NonNull
  private final ForegroundStrokeConstraintLayout root;

  @NonNull
  public final ImageView ivBgCondition;

  @NonNull
  public final ImageView ivEventLogo;

  @NonNull
  public final ImageView ivSelectedOrState;

  @NonNull
  public final ImageView ivType;

  @NonNull
  public final TextView tvCondition;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final CanvasClipTextView tvReceiveOrShow;

  @NonNull
  public final TextView tvTime;

  /**
   * Declared as ImageView, so the view under R.id.v_divider must be an ImageView or a subclass, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final ImageView vDivider;

  private OrderCouponEventCouponViewBinding(@NonNull ForegroundStrokeConstraintLayout root,
      @NonNull ImageView ivBgCondition, @NonNull ImageView ivEventLogo,
      @NonNull ImageView ivSelectedOrState, @NonNull ImageView ivType,
      @NonNull TextView tvCondition, @NonNull TextView tvDesc,
      @NonNull CanvasClipTextView tvReceiveOrShow, @NonNull TextView tvTime,
      @NonNull ImageView vDivider) {
    this.root = root;
    this.ivBgCondition = ivBgCondition;
    this.ivEventLogo = ivEventLogo;
    this.ivSelectedOrState = ivSelectedOrState;
    this.ivType = ivType;
    this.tvCondition = tvCondition;
    this.tvDesc = tvDesc;
    this.tvReceiveOrShow = tvReceiveOrShow;
    this.tvTime = tvTime;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ForegroundStrokeConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static OrderCouponEventCouponViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent has to be non-null; the view is added after inflation, so
   * the returned binding wraps the item view itself and not the parent.
   */
  @NonNull
  public static OrderCouponEventCouponViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_coupon_event_coupon_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No lookup is optional: a layout variant lacking any of these nine ids cannot be bound by this
   * method.
   */
  @NonNull
  public static OrderCouponEventCouponViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with the name of its binding field.
    int id;
    String missingId;
    missingId: {
      id = R.id.iv_bg_condition;
      ImageView ivBgCondition = rootView.findViewById(id);
      if (ivBgCondition == null) {
        missingId = "ivBgCondition";
        break missingId;
      }

      id = R.id.iv_event_logo;
      ImageView ivEventLogo = rootView.findViewById(id);
      if (ivEventLogo == null) {
        missingId = "ivEventLogo";
        break missingId;
      }

      id = R.id.iv_selected_or_state;
      ImageView ivSelectedOrState = rootView.findViewById(id);
      if (ivSelectedOrState == null) {
        missingId = "ivSelectedOrState";
        break missingId;
      }

      id = R.id.iv_type;
      ImageView ivType = rootView.findViewById(id);
      if (ivType == null) {
        missingId = "ivType";
        break missingId;
      }

      id = R.id.tv_condition;
      TextView tvCondition = rootView.findViewById(id);
      if (tvCondition == null) {
        missingId = "tvCondition";
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        missingId = "tvDesc";
        break missingId;
      }

      // The lookup result is cast to CanvasClipTextView, so a view of another class under
      // tv_receive_or_show fails with ClassCastException.
      id = R.id.tv_receive_or_show;
      CanvasClipTextView tvReceiveOrShow = rootView.findViewById(id);
      if (tvReceiveOrShow == null) {
        missingId = "tvReceiveOrShow";
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        missingId = "tvTime";
        break missingId;
      }

      id = R.id.v_divider;
      ImageView vDivider = rootView.findViewById(id);
      if (vDivider == null) {
        missingId = "vDivider";
        break missingId;
      }

      // The top view is cast only after all nine lookups; if it is not a
      // ForegroundStrokeConstraintLayout, ClassCastException is thrown instead of the missing-view
      // exception.
      return new OrderCouponEventCouponViewBinding((ForegroundStrokeConstraintLayout) rootView,
          ivBgCondition, ivEventLogo, ivSelectedOrState, ivType, tvCondition, tvDesc,
          tvReceiveOrShow, tvTime, vDivider);
    }
    // Example: with tv_desc absent and the five ids before it present, the message ends with
    // tvDesc.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
