/*
 * Gives typed access to the views of the order detail layout. inflate always inflates detached,
 * attaches to the given parent only on request, and then delegates to bind. bind resolves
 * seventeen required children by resource id one after another and, at the first absent one,
 * throws a NullPointerException carrying that field's name instead of returning a partly filled
 * binding. A successful bind wraps the given view, cast to ConstraintLayout, as the root returned
 * by getRoot.
 */
package com.zaltenex.newclass.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.widget.OrderContactsLayout;
import com.zaltenex.newclass.order.widget.OrderGoodsInfoLayout;
import com.zaltenex.newclass.order.widget.OrderLogisticsInfoLayout;
import com.zaltenex.newclass.order.widget.OrderPriceInfoLayout;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.platform.widgets.flowlayout.TagFlowLayout;

public final class OrderActivityOrderDetailBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, while the child fields are public so callers reach those views
   * directly.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout orderConsultLayout;

  @NonNull
  public final OrderContactsLayout orderContactsLayout;

  @NonNull
  public final OrderGoodsInfoLayout orderGoodsInfoLayout;

  @NonNull
  public final OrderLogisticsInfoLayout orderLogisticsInfoLayout;

  @NonNull
  public final LinearLayout orderNoLayout;

  @NonNull
  public final OrderPriceInfoLayout orderPriceInfoLayout;

  @NonNull
  public final LinearLayout pintuanInfo;

  @NonNull
  public final TagFlowLayout problemFlowLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvHelpCenter;

  @NonNull
  public final TextView tvOrderConfirmTime;

  @NonNull
  public final TextView tvOrderNo;

  @NonNull
  public final TextView tvPayBalance;

  @NonNull
  public final TextView tvPayStatus;

  @NonNull
  public final TextView tvPintuanState;

  @NonNull
  public final TextView tvProblemSectionTitle;

  @NonNull
  public final TextView tvShowPintuanDetail;

  /**
   * Assigns each argument unchanged; the seventeen view parameters follow the field order, and
   * bind must pass them in exactly that order.
   */
  private OrderActivityOrderDetailBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout orderConsultLayout,
      @NonNull OrderContactsLayout orderContactsLayout,
      @NonNull OrderGoodsInfoLayout orderGoodsInfoLayout,
      @NonNull OrderLogisticsInfoLayout orderLogisticsInfoLayout,
      @NonNull LinearLayout orderNoLayout, @NonNull OrderPriceInfoLayout orderPriceInfoLayout,
      @NonNull LinearLayout pintuanInfo, @NonNull TagFlowLayout problemFlowLayout,
      @NonNull TitleBar titleBar, @NonNull TextView tvHelpCenter,
      @NonNull TextView tvOrderConfirmTime, @NonNull TextView tvOrderNo,
      @NonNull TextView tvPayBalance, @NonNull TextView tvPayStatus,
      @NonNull TextView tvPintuanState, @NonNull TextView tvProblemSectionTitle,
      @NonNull TextView tvShowPintuanDetail) {
    this.root = root;
    this.orderConsultLayout = orderConsultLayout;
    this.orderContactsLayout = orderContactsLayout;
    this.orderGoodsInfoLayout = orderGoodsInfoLayout;
    this.orderLogisticsInfoLayout = orderLogisticsInfoLayout;
    this.orderNoLayout = orderNoLayout;
    this.orderPriceInfoLayout = orderPriceInfoLayout;
    this.pintuanInfo = pintuanInfo;
    this.problemFlowLayout = problemFlowLayout;
    this.titleBar = titleBar;
    this.tvHelpCenter = tvHelpCenter;
    this.tvOrderConfirmTime = tvOrderConfirmTime;
    this.tvOrderNo = tvOrderNo;
    this.tvPayBalance = tvPayBalance;
    this.tvPayStatus = tvPayStatus;
    this.tvPintuanState = tvPintuanState;
    this.tvProblemSectionTitle = tvProblemSectionTitle;
    this.tvShowPintuanDetail = tvShowPintuanDetail;
  }

  /**
   * Returns the view bind received, typed as ConstraintLayout to match the cast done there.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Shorthand for inflate(inflater, null, false): the result is unattached, and its top view
   * carries no layout params from a parent.
   */
  @NonNull
  public static OrderActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null; with it false, parent only supplies layout
   * params and may be null.
   */
  @NonNull
  public static OrderActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated top view; if the inflater attached it,
    // it would return parent instead, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.order_activity_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree contains all seventeen ids, including one not created by
   * inflate; the view itself must also be a ConstraintLayout.
   */
  @NonNull
  public static OrderActivityOrderDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with the name of its binding field.
    int id;
    // Holds the field name, not the resource id, despite the exception text; for example, a
    // missing R.id.tv_order_no yields tvOrderNo.
    String missingId;
    missingId: {
      // Lookups run in the same order as the fields are declared, and that order decides which
      // absent view is reported when several are missing.
      id = R.id.order_consult_layout;
      ConstraintLayout orderConsultLayout = rootView.findViewById(id);
      if (orderConsultLayout == null) {
        missingId = "orderConsultLayout";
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

      id = R.id.order_logistics_info_layout;
      OrderLogisticsInfoLayout orderLogisticsInfoLayout = rootView.findViewById(id);
      if (orderLogisticsInfoLayout == null) {
        missingId = "orderLogisticsInfoLayout";
        break missingId;
      }

      id = R.id.order_no_layout;
      LinearLayout orderNoLayout = rootView.findViewById(id);
      if (orderNoLayout == null) {
        missingId = "orderNoLayout";
        break missingId;
      }

      id = R.id.order_price_info_layout;
      OrderPriceInfoLayout orderPriceInfoLayout = rootView.findViewById(id);
      if (orderPriceInfoLayout == null) {
        missingId = "orderPriceInfoLayout";
        break missingId;
      }

      id = R.id.pintuan_info;
      LinearLayout pintuanInfo = rootView.findViewById(id);
      if (pintuanInfo == null) {
        missingId = "pintuanInfo";
        break missingId;
      }

      id = R.id.problem_flow_layout;
      // Each findViewById result is cast to the declared local type, so a view of another class
      // under problem_flow_layout throws ClassCastException rather than the missing-view
      // exception.
      TagFlowLayout problemFlowLayout = rootView.findViewById(id);
      if (problemFlowLayout == null) {
        missingId = "problemFlowLayout";
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        missingId = "titleBar";
        break missingId;
      }

      id = R.id.tv_help_center;
      TextView tvHelpCenter = rootView.findViewById(id);
      if (tvHelpCenter == null) {
        missingId = "tvHelpCenter";
        break missingId;
      }

      id = R.id.tv_order_confirm_time;
      TextView tvOrderConfirmTime = rootView.findViewById(id);
      if (tvOrderConfirmTime == null) {
        missingId = "tvOrderConfirmTime";
        break missingId;
      }

      id = R.id.tv_order_no;
      TextView tvOrderNo = rootView.findViewById(id);
      if (tvOrderNo == null) {
        missingId = "tvOrderNo";
        break missingId;
      }

      id = R.id.tv_pay_balance;
      TextView tvPayBalance = rootView.findViewById(id);
      if (tvPayBalance == null) {
        missingId = "tvPayBalance";
        break missingId;
      }

      id = R.id.tv_pay_status;
      TextView tvPayStatus = rootView.findViewById(id);
      if (tvPayStatus == null) {
        missingId = "tvPayStatus";
        break missingId;
      }

      id = R.id.tv_pintuan_state;
      TextView tvPintuanState = rootView.findViewById(id);
      if (tvPintuanState == null) {
        missingId = "tvPintuanState";
        break missingId;
      }

      id = R.id.tv_problem_section_title;
      TextView tvProblemSectionTitle = rootView.findViewById(id);
      if (tvProblemSectionTitle == null) {
        missingId = "tvProblemSectionTitle";
        break missingId;
      }

      id = R.id.tv_show_pintuan_detail;
      TextView tvShowPintuanDetail = rootView.findViewById(id);
      if (tvShowPintuanDetail == null) {
        missingId = "tvShowPintuanDetail";
        break missingId;
      }

      // The top view is cast only here, after every lookup; a non-ConstraintLayout view that has
      // all the ids still fails, with ClassCastException.
      return new OrderActivityOrderDetailBinding((ConstraintLayout) rootView, orderConsultLayout,
          orderContactsLayout, orderGoodsInfoLayout, orderLogisticsInfoLayout, orderNoLayout,
          orderPriceInfoLayout, pintuanInfo, problemFlowLayout, titleBar, tvHelpCenter,
          tvOrderConfirmTime, tvOrderNo, tvPayBalance, tvPayStatus, tvPintuanState,
          tvProblemSectionTitle, tvShowPintuanDetail);
    }
    // Reached only through a break, so missingId is set; for example, an absent pintuan_info, with
    // all earlier lookups found, gives Missing required view with ID: pintuanInfo.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
