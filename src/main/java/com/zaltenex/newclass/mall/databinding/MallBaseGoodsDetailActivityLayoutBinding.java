/*
 * Binds the goods detail screen layout to typed fields: inflate builds the view tree and passes
 * its root to bind. bind looks up each child view by ID in a fixed order and stops at the first
 * one missing. When every lookup succeeds, the private constructor stores the root and all
 * children in final fields. A caller holding an instance can therefore use every field without
 * null checks, and getRoot gives the view to attach or set as content.
 */
package com.zaltenex.newclass.mall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.goodsdetail.widget.ActivityImageView;
import com.zaltenex.newclass.mall.goodsdetail.widget.CustomCoordinatorLayout;
import com.zaltenex.newclass.mall.goodsdetail.widget.GoodsDetailActivityView;
import com.zaltenex.newclass.mall.goodsdetail.widget.GoodsGroupPurchaseInfoView;
import com.zaltenex.newclass.mall.goodsdetail.widget.verticalRoll.VerticalRollLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;
import com.lorlanex.android.wechatsale.widget.WeChatSaleSimpleLayout;

/**
 * Instances are built only through bind, directly or via inflate, because the constructor is
 * private and each field must be looked up first.
 */
public final class MallBaseGoodsDetailActivityLayoutBinding implements ViewBinding {
  /**
   * The inflated root itself, returned by getRoot; it is separate from rootView1, which is a child
   * found by its own ID.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final RelativeLayout categoryCourseContentLayout;

  @NonNull
  public final TextView categoryCourseDetailClassName;

  @NonNull
  public final TabLayout categoryCourseDetailTabLayout;

  @NonNull
  public final TextView categoryCourseDetailTimeRange;

  /**
   * Holds the stub as found at bind time; a ViewStub removes itself from its parent when inflated,
   * so this field keeps pointing at the stub object and not at the view it inflates.
   */
  @NonNull
  public final ViewStub categoryCourseDetailViewStub;

  @NonNull
  public final View categoryCourseInfoDivideView;

  @NonNull
  public final LinearLayout categoryCourseInfoLayout;

  @NonNull
  public final LinearLayout categorySaleTotalLayout;

  @NonNull
  public final View consultDivider;

  @NonNull
  public final FrameLayout courseDetailBottomContentLayout;

  @NonNull
  public final LoadingDataStatusView courseDetailDataErrorView;

  @NonNull
  public final LinearLayout courseInfoView;

  @NonNull
  public final VerticalRollLayout distributionVerticalRollView;

  @NonNull
  public final GoodsDetailActivityView goodsDetailActivityView;

  @NonNull
  public final GoodsGroupPurchaseInfoView groupPurchaseView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ActivityImageView ivDistributionFloatButton;

  @NonNull
  public final CustomCoordinatorLayout mainContent;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The "1" suffix keeps this child, looked up by R.id.root_view, apart from the private rootView
   * field that holds the whole layout's root.
   */
  @NonNull
  public final RelativeLayout rootView1;

  @NonNull
  public final View serviceDivider;

  @NonNull
  public final ImageView shadow;

  @NonNull
  public final TextView textCouponContent;

  @NonNull
  public final TextView textPresentContent;

  @NonNull
  public final TextView textServiceContent;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final LinearLayout viewCouponContent;

  @NonNull
  public final LinearLayout viewHbfqTips;

  @NonNull
  public final LinearLayout viewPresentContent;

  @NonNull
  public final LinearLayout viewServiceContent;

  @NonNull
  public final ConstraintLayout wechatConsult;

  @NonNull
  public final WeChatSaleSimpleLayout wechatSaleLayout;

  private MallBaseGoodsDetailActivityLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull RelativeLayout categoryCourseContentLayout,
      @NonNull TextView categoryCourseDetailClassName, @NonNull TabLayout categoryCourseDetailTabLayout,
      @NonNull TextView categoryCourseDetailTimeRange, @NonNull ViewStub categoryCourseDetailViewStub,
      @NonNull View categoryCourseInfoDivideView, @NonNull LinearLayout categoryCourseInfoLayout,
      @NonNull LinearLayout categorySaleTotalLayout, @NonNull View consultDivider,
      @NonNull FrameLayout courseDetailBottomContentLayout,
      @NonNull LoadingDataStatusView courseDetailDataErrorView, @NonNull LinearLayout courseInfoView,
      @NonNull VerticalRollLayout distributionVerticalRollView,
      @NonNull GoodsDetailActivityView goodsDetailActivityView,
      @NonNull GoodsGroupPurchaseInfoView groupPurchaseView, @NonNull LinearLayout header,
      @NonNull ActivityImageView ivDistributionFloatButton,
      @NonNull CustomCoordinatorLayout mainContent, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rootView1, @NonNull View serviceDivider, @NonNull ImageView shadow,
      @NonNull TextView textCouponContent, @NonNull TextView textPresentContent,
      @NonNull TextView textServiceContent, @NonNull TitleBar titleBar,
      @NonNull LinearLayout viewCouponContent, @NonNull LinearLayout viewHbfqTips,
      @NonNull LinearLayout viewPresentContent, @NonNull LinearLayout viewServiceContent,
      @NonNull ConstraintLayout wechatConsult, @NonNull WeChatSaleSimpleLayout wechatSaleLayout) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.categoryCourseContentLayout = categoryCourseContentLayout;
    this.categoryCourseDetailClassName = categoryCourseDetailClassName;
    this.categoryCourseDetailTabLayout = categoryCourseDetailTabLayout;
    this.categoryCourseDetailTimeRange = categoryCourseDetailTimeRange;
    this.categoryCourseDetailViewStub = categoryCourseDetailViewStub;
    this.categoryCourseInfoDivideView = categoryCourseInfoDivideView;
    this.categoryCourseInfoLayout = categoryCourseInfoLayout;
    this.categorySaleTotalLayout = categorySaleTotalLayout;
    this.consultDivider = consultDivider;
    this.courseDetailBottomContentLayout = courseDetailBottomContentLayout;
    this.courseDetailDataErrorView = courseDetailDataErrorView;
    this.courseInfoView = courseInfoView;
    this.distributionVerticalRollView = distributionVerticalRollView;
    this.goodsDetailActivityView = goodsDetailActivityView;
    this.groupPurchaseView = groupPurchaseView;
    this.header = header;
    this.ivDistributionFloatButton = ivDistributionFloatButton;
    this.mainContent = mainContent;
    this.recyclerView = recyclerView;
    this.rootView1 = rootView1;
    this.serviceDivider = serviceDivider;
    this.shadow = shadow;
    this.textCouponContent = textCouponContent;
    this.textPresentContent = textPresentContent;
    this.textServiceContent = textServiceContent;
    this.titleBar = titleBar;
    this.viewCouponContent = viewCouponContent;
    this.viewHbfqTips = viewHbfqTips;
    this.viewPresentContent = viewPresentContent;
    this.viewServiceContent = viewServiceContent;
    this.wechatConsult = wechatConsult;
    this.wechatSaleLayout = wechatSaleLayout;
  }

  /**
   * Returns the root as a RelativeLayout, the type bind casts it to, so callers can add it to a
   * parent or set it as an activity's content.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching; the caller then decides where the returned
   * root goes.
   */
  @NonNull
  public static MallBaseGoodsDetailActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and optionally attaches the root to parent, then binds the new tree.
   */
  @NonNull
  public static MallBaseGoodsDetailActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the inflater build layout params from the
    // parent, without adding the view yet.
    View root = inflater.inflate(R.layout.mall_base_goods_detail_activity_layout, parent, false);
    // The view is added by hand only when asked, so with attachToParent false the root stays
    // detached and only the binding is returned.
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated tree goes through the same lookups as any other root, so a layout
    // missing an ID fails here.
    return bind(root);
  }

  /**
   * Looks up every child in field order inside a labeled block; the first failed lookup breaks out
   * with missingId naming the field, and a full pass returns a new binding.
   */
  @NonNull
  public static MallBaseGoodsDetailActivityLayoutBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, reported if it is missing.
    String missingId;
    // Leaving this block is possible only by break, since a full pass returns from inside it, so
    // reaching the code after it always means a lookup failed.
    missingId: {
      // missingId is set before each lookup, so when a break happens it already holds the name of
      // the view that was not found.
      missingId = "appbar";
      AppBarLayout appbar = rootView.findViewById(R.id.appbar);
      if (appbar == null) {
        break missingId;
      }

      missingId = "categoryCourseContentLayout";
      RelativeLayout categoryCourseContentLayout = rootView.findViewById(R.id.category_course_content_layout);
      if (categoryCourseContentLayout == null) {
        break missingId;
      }

      missingId = "categoryCourseDetailClassName";
      TextView categoryCourseDetailClassName = rootView.findViewById(R.id.category_course_detail_class_name);
      if (categoryCourseDetailClassName == null) {
        break missingId;
      }

      missingId = "categoryCourseDetailTabLayout";
      TabLayout categoryCourseDetailTabLayout = rootView.findViewById(R.id.category_course_detail_tab_layout);
      if (categoryCourseDetailTabLayout == null) {
        break missingId;
      }

      missingId = "categoryCourseDetailTimeRange";
      TextView categoryCourseDetailTimeRange = rootView.findViewById(R.id.category_course_detail_time_range);
      if (categoryCourseDetailTimeRange == null) {
        break missingId;
      }

      missingId = "categoryCourseDetailViewStub";
      // The stub is required like any other view; if something has already inflated it out of this
      // tree, the lookup finds nothing and bind fails on this name.
      ViewStub categoryCourseDetailViewStub = rootView.findViewById(R.id.category_course_detail_view_stub);
      if (categoryCourseDetailViewStub == null) {
        break missingId;
      }

      missingId = "categoryCourseInfoDivideView";
      View categoryCourseInfoDivideView = rootView.findViewById(R.id.category_course_info_divide_view);
      if (categoryCourseInfoDivideView == null) {
        break missingId;
      }

      missingId = "categoryCourseInfoLayout";
      LinearLayout categoryCourseInfoLayout = rootView.findViewById(R.id.category_course_info_layout);
      if (categoryCourseInfoLayout == null) {
        break missingId;
      }

      missingId = "categorySaleTotalLayout";
      LinearLayout categorySaleTotalLayout = rootView.findViewById(R.id.category_sale_total_layout);
      if (categorySaleTotalLayout == null) {
        break missingId;
      }

      missingId = "consultDivider";
      View consultDivider = rootView.findViewById(R.id.consult_divider);
      if (consultDivider == null) {
        break missingId;
      }

      missingId = "courseDetailBottomContentLayout";
      FrameLayout courseDetailBottomContentLayout = rootView.findViewById(R.id.course_detail_bottom_content_layout);
      if (courseDetailBottomContentLayout == null) {
        break missingId;
      }

      missingId = "courseDetailDataErrorView";
      // Lookups keep declaration order, so with two IDs missing the error names whichever comes
      // first, here courseDetailDataErrorView ahead of courseInfoView if both are absent.
      LoadingDataStatusView courseDetailDataErrorView = rootView.findViewById(R.id.course_detail_data_error_view);
      if (courseDetailDataErrorView == null) {
        break missingId;
      }

      missingId = "courseInfoView";
      LinearLayout courseInfoView = rootView.findViewById(R.id.course_info_view);
      if (courseInfoView == null) {
        break missingId;
      }

      missingId = "distributionVerticalRollView";
      VerticalRollLayout distributionVerticalRollView = rootView.findViewById(R.id.distribution_vertical_roll_view);
      if (distributionVerticalRollView == null) {
        break missingId;
      }

      missingId = "goodsDetailActivityView";
      GoodsDetailActivityView goodsDetailActivityView = rootView.findViewById(R.id.goods_detail_activity_view);
      if (goodsDetailActivityView == null) {
        break missingId;
      }

      missingId = "groupPurchaseView";
      GoodsGroupPurchaseInfoView groupPurchaseView = rootView.findViewById(R.id.group_purchase_view);
      if (groupPurchaseView == null) {
        break missingId;
      }

      missingId = "header";
      LinearLayout header = rootView.findViewById(R.id.header);
      if (header == null) {
        break missingId;
      }

      missingId = "ivDistributionFloatButton";
      ActivityImageView ivDistributionFloatButton = rootView.findViewById(R.id.iv_distribution_float_button);
      if (ivDistributionFloatButton == null) {
        break missingId;
      }

      missingId = "mainContent";
      CustomCoordinatorLayout mainContent = rootView.findViewById(R.id.main_content);
      if (mainContent == null) {
        break missingId;
      }

      missingId = "recyclerView";
      RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      // The name reported for this lookup is "rootView", not the field name rootView1, so an error
      // naming rootView refers to the R.id.root_view child.
      missingId = "rootView";
      // findViewById also checks the view it is called on, so this finds the outer root as well if
      // that root carries the root_view ID.
      RelativeLayout rootView1 = rootView.findViewById(R.id.root_view);
      if (rootView1 == null) {
        break missingId;
      }

      missingId = "serviceDivider";
      View serviceDivider = rootView.findViewById(R.id.service_divider);
      if (serviceDivider == null) {
        break missingId;
      }

      missingId = "shadow";
      ImageView shadow = rootView.findViewById(R.id.shadow);
      if (shadow == null) {
        break missingId;
      }

      missingId = "textCouponContent";
      TextView textCouponContent = rootView.findViewById(R.id.text_coupon_content);
      if (textCouponContent == null) {
        break missingId;
      }

      missingId = "textPresentContent";
      TextView textPresentContent = rootView.findViewById(R.id.text_present_content);
      if (textPresentContent == null) {
        break missingId;
      }

      missingId = "textServiceContent";
      TextView textServiceContent = rootView.findViewById(R.id.text_service_content);
      if (textServiceContent == null) {
        break missingId;
      }

      missingId = "titleBar";
      TitleBar titleBar = rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }

      missingId = "viewCouponContent";
      LinearLayout viewCouponContent = rootView.findViewById(R.id.view_coupon_content);
      if (viewCouponContent == null) {
        break missingId;
      }

      missingId = "viewHbfqTips";
      LinearLayout viewHbfqTips = rootView.findViewById(R.id.view_hbfq_tips);
      if (viewHbfqTips == null) {
        break missingId;
      }

      missingId = "viewPresentContent";
      LinearLayout viewPresentContent = rootView.findViewById(R.id.view_present_content);
      if (viewPresentContent == null) {
        break missingId;
      }

      missingId = "viewServiceContent";
      LinearLayout viewServiceContent = rootView.findViewById(R.id.view_service_content);
      if (viewServiceContent == null) {
        break missingId;
      }

      missingId = "wechatConsult";
      ConstraintLayout wechatConsult = rootView.findViewById(R.id.wechat_consult);
      if (wechatConsult == null) {
        break missingId;
      }

      // Last check; reaching the return below means all the required children were found.
      missingId = "wechatSaleLayout";
      WeChatSaleSimpleLayout wechatSaleLayout = rootView.findViewById(R.id.wechat_sale_layout);
      if (wechatSaleLayout == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, so binding a root of any other type throws
      // ClassCastException even when all child lookups succeeded.
      return new MallBaseGoodsDetailActivityLayoutBinding((RelativeLayout) rootView, appbar,
          categoryCourseContentLayout, categoryCourseDetailClassName, categoryCourseDetailTabLayout,
          categoryCourseDetailTimeRange, categoryCourseDetailViewStub, categoryCourseInfoDivideView,
          categoryCourseInfoLayout, categorySaleTotalLayout, consultDivider,
          courseDetailBottomContentLayout, courseDetailDataErrorView, courseInfoView,
          distributionVerticalRollView, goodsDetailActivityView, groupPurchaseView, header,
          ivDistributionFloatButton, mainContent, recyclerView, rootView1, serviceDivider, shadow,
          textCouponContent, textPresentContent, textServiceContent, titleBar, viewCouponContent,
          viewHbfqTips, viewPresentContent, viewServiceContent, wechatConsult, wechatSaleLayout);
    }
    // Reached only by a break; for example, a layout without text_coupon_content ends here with
    // the message "Missing required view with ID: textCouponContent".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
