/*
 * Gives typed access to the views of the order confirmation layout. inflate builds the layout
 * detached from any parent, adds it to the supplied parent only when asked, and hands the new view
 * to bind; bind can also be called directly on a view inflated elsewhere. bind looks up sixteen
 * required children by resource id in a fixed order and stops at the first one not found, throwing
 * a NullPointerException that names its field. When every lookup succeeds, it passes the
 * references to the private constructor, so a binding instance holds a non-null reference in each
 * field.
 */
package com.zaltenex.newclass.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.widget.OrderAloneProxySignLayout;
import com.zaltenex.newclass.order.widget.OrderContactsLayout;
import com.zaltenex.newclass.order.widget.OrderGoodsInfoLayout;
import com.zaltenex.newclass.order.widget.OrderPackageLayout;
import com.zaltenex.newclass.order.widget.OrderPintuanInfoLayout;
import com.zaltenex.newclass.order.widget.OrderPriceInfoLayout;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.platform.widgets.bgcanvas.CanvasClipTextView;
import com.lorlanex.android.platform.widgets.text.DINMediumTextView;

/**
 * Instances come only from bind, because the constructor is private; each field is final and set
 * once there.
 */
public final class OrderActivityOrderConfirmBinding implements ViewBinding {
  /**
   * The top view handed to bind and returned by getRoot; bind casts it to ConstraintLayout, so the
   * layout's top element must be of that type.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final CanvasClipTextView bestCouponTips;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView couponTitle;

  @NonNull
  public final LoadingDataStatusView loadingLayout;

  @NonNull
  public final OrderAloneProxySignLayout orderAloneProxySignLayout;

  @NonNull
  public final OrderContactsLayout orderContactsLayout;

  @NonNull
  public final OrderGoodsInfoLayout orderGoodsInfoLayout;

  @NonNull
  public final OrderPackageLayout orderGoodsPackageLayout;

  @NonNull
  public final OrderPintuanInfoLayout orderPintuanInfoLayout;

  @NonNull
  public final OrderPriceInfoLayout orderPriceInfoLayout;

  /**
   * The child found through R.id.root_view, kept apart from root; findViewById also checks the
   * view it is called on, so this is the same object as root when the top view itself carries that
   * id.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAddressTips;

  @NonNull
  public final TextView tvCoupon;

  @NonNull
  public final ConstraintLayout tvCouponLabel;

  @NonNull
  public final DINMediumTextView tvPrice;

  private OrderActivityOrderConfirmBinding(@NonNull ConstraintLayout root,
      @NonNull CanvasClipTextView bestCouponTips, @NonNull TextView btnConfirm,
      @NonNull TextView couponTitle, @NonNull LoadingDataStatusView loadingLayout,
      @NonNull OrderAloneProxySignLayout orderAloneProxySignLayout,
      @NonNull OrderContactsLayout orderContactsLayout,
      @NonNull OrderGoodsInfoLayout orderGoodsInfoLayout,
      @NonNull OrderPackageLayout orderGoodsPackageLayout,
      @NonNull OrderPintuanInfoLayout orderPintuanInfoLayout,
      @NonNull OrderPriceInfoLayout orderPriceInfoLayout, @NonNull ConstraintLayout rootView,
      @NonNull TitleBar titleBar, @NonNull TextView tvAddressTips, @NonNull TextView tvCoupon,
      @NonNull ConstraintLayout tvCouponLabel, @NonNull DINMediumTextView tvPrice) {
    this.root = root;
    this.bestCouponTips = bestCouponTips;
    this.btnConfirm = btnConfirm;
    this.couponTitle = couponTitle;
    this.loadingLayout = loadingLayout;
    this.orderAloneProxySignLayout = orderAloneProxySignLayout;
    this.orderContactsLayout = orderContactsLayout;
    this.orderGoodsInfoLayout = orderGoodsInfoLayout;
    this.orderGoodsPackageLayout = orderGoodsPackageLayout;
    this.orderPintuanInfoLayout = orderPintuanInfoLayout;
    this.orderPriceInfoLayout = orderPriceInfoLayout;
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvAddressTips = tvAddressTips;
    this.tvCoupon = tvCoupon;
    this.tvCouponLabel = tvCouponLabel;
    this.tvPrice = tvPrice;
  }

  /**
   * Returns the view given to bind, not the child held in rootView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Same as passing a null parent and false; with no parent, the inflater cannot turn the top
   * view's layout_width and layout_height into layout params.
   */
  @NonNull
  public static OrderActivityOrderConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because it is dereferenced to add the
   * view.
   */
  @NonNull
  public static OrderActivityOrderConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the layout's own top view rather than
    // parent, which is what bind needs; a non-null parent is still passed so the top view gets
    // layout params made by that parent.
    View root = inflater.inflate(R.layout.order_activity_order_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's top view, or a view whose subtree holds every id; it is cast to
   * ConstraintLayout only at the end, so another type fails with ClassCastException after all
   * lookups pass.
   */
  @NonNull
  public static OrderActivityOrderConfirmBinding bind(@NonNull View rootView) {
    // A missing view breaks out with the name of its binding field.
    int id;
    // Assigned only on the paths that break out of the block, so it is always set when the throw
    // is reached; the successful path returns from inside the block.
    String missingId;
    missingId: {
      id = R.id.best_coupon_tips;
      CanvasClipTextView bestCouponTips = rootView.findViewById(id);
      if (bestCouponTips == null) {
        missingId = "bestCouponTips";
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        missingId = "btnConfirm";
        break missingId;
      }

      id = R.id.coupon_title;
      TextView couponTitle = rootView.findViewById(id);
      if (couponTitle == null) {
        missingId = "couponTitle";
        break missingId;
      }

      id = R.id.loading_layout;
      LoadingDataStatusView loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        missingId = "loadingLayout";
        break missingId;
      }

      id = R.id.order_alone_proxy_sign_layout;
      OrderAloneProxySignLayout orderAloneProxySignLayout = rootView.findViewById(id);
      if (orderAloneProxySignLayout == null) {
        missingId = "orderAloneProxySignLayout";
        break missingId;
      }

      id = R.id.order_contacts_layout;
      OrderContactsLayout orderContactsLayout = rootView.findViewById(id);
      if (orderContactsLayout == null) {
        missingId = "orderContactsLayout";
        break missingId;
      }

      id = R.id.order_goods_info_layout;
      OrderGoodsInfoLayout orderGoodsInfoLayout = rootView.findViewById(id);
      if (orderGoodsInfoLayout == null) {
        missingId = "orderGoodsInfoLayout";
        break missingId;
      }

      id = R.id.order_goods_package_layout;
      OrderPackageLayout orderGoodsPackageLayout = rootView.findViewById(id);
      if (orderGoodsPackageLayout == null) {
        missingId = "orderGoodsPackageLayout";
        break missingId;
      }

      id = R.id.order_pintuan_info_layout;
      OrderPintuanInfoLayout orderPintuanInfoLayout = rootView.findViewById(id);
      if (orderPintuanInfoLayout == null) {
        missingId = "orderPintuanInfoLayout";
        break missingId;
      }

      id = R.id.order_price_info_layout;
      OrderPriceInfoLayout orderPriceInfoLayout = rootView.findViewById(id);
      if (orderPriceInfoLayout == null) {
        missingId = "orderPriceInfoLayout";
        break missingId;
      }

      id = R.id.root_view;
      // The trailing underscore keeps this local from clashing with the rootView parameter, which
      // is still needed for later lookups and the final cast.
      ConstraintLayout rootView_ = rootView.findViewById(id);
      if (rootView_ == null) {
        missingId = "rootView";
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        missingId = "titleBar";
        break missingId;
      }

      id = R.id.tv_address_tips;
      TextView tvAddressTips = rootView.findViewById(id);
      if (tvAddressTips == null) {
        missingId = "tvAddressTips";
        break missingId;
      }

      id = R.id.tv_coupon;
      TextView tvCoupon = rootView.findViewById(id);
      if (tvCoupon == null) {
        missingId = "tvCoupon";
        break missingId;
      }

      id = R.id.tv_coupon_label;
      ConstraintLayout tvCouponLabel = rootView.findViewById(id);
      if (tvCouponLabel == null) {
        missingId = "tvCouponLabel";
        break missingId;
      }

      id = R.id.tv_price;
      DINMediumTextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        missingId = "tvPrice";
        break missingId;
      }

      // Reached only after all sixteen lookups found their view; the argument order must match the
      // constructor's parameters, since several share a type and a swap would still compile.
      return new OrderActivityOrderConfirmBinding((ConstraintLayout) rootView, bestCouponTips,
          btnConfirm, couponTitle, loadingLayout, orderAloneProxySignLayout, orderContactsLayout,
          orderGoodsInfoLayout, orderGoodsPackageLayout, orderPintuanInfoLayout,
          orderPriceInfoLayout, rootView_, titleBar, tvAddressTips, tvCoupon, tvCouponLabel,
          tvPrice);
    }
    // Only the first missing view in lookup order is named: if btnConfirm and tvPrice were both
    // absent, the message would read Missing required view with ID: btnConfirm.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
