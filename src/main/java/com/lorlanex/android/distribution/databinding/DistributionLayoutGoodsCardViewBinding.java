/*
 * Binds the distribution_layout_goods_card_view layout. inflate creates the view tree, optionally
 * adds it to a parent, and passes it to bind. bind finds nine required children in a fixed order
 * and stops at the first one it cannot find. The result exposes the ConstraintLayout root through
 * getRoot and the children as public final fields, so callers use them without further lookups.
 */
package com.lorlanex.android.distribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.distribution.R;
import com.lorlanex.android.platform.widgets.text.MediumBoldTextView;

public final class DistributionLayoutGoodsCardViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LinearLayout teacherImage;

  /**
   * The ConstraintLayout found by R.id.root_view inside the tree. It is a different field from the
   * private root, which holds the view passed to bind.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView buy;

  @NonNull
  public final MediumBoldTextView buyTips;

  @NonNull
  public final TextView countSellPoint;

  @NonNull
  public final MediumBoldTextView courseName;

  @NonNull
  public final TextView discount;

  @NonNull
  public final TextView originalPrice;

  @NonNull
  public final TextView salePrice;

  private DistributionLayoutGoodsCardViewBinding(@NonNull ConstraintLayout root,
      @NonNull LinearLayout teacherImage, @NonNull ConstraintLayout rootView,
      @NonNull TextView buy, @NonNull MediumBoldTextView buyTips,
      @NonNull TextView countSellPoint, @NonNull MediumBoldTextView courseName,
      @NonNull TextView discount, @NonNull TextView originalPrice, @NonNull TextView salePrice) {
    this.root = root;
    this.teacherImage = teacherImage;
    this.rootView = rootView;
    this.buy = buy;
    this.buyTips = buyTips;
    this.countSellPoint = countSellPoint;
    this.courseName = courseName;
    this.discount = discount;
    this.originalPrice = originalPrice;
    this.salePrice = salePrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DistributionLayoutGoodsCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DistributionLayoutGoodsCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation. The manual addView below does
    // the attaching, so a null parent together with attachToParent set to true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.distribution_layout_goods_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DistributionLayoutGoodsCardViewBinding bind(@NonNull View rootView) {
    // Holds the name of the required view being looked up; reported if it is missing.
    String missingId;
    // Lookups run in the listed order, and missingId is set before each one, so the exception
    // names exactly one view. If both tv_buy and tv_discount are absent, the message ends in
    // "tvBuy" because the search stops there.
    missingId: {
      missingId = "llTeacherImage";
      LinearLayout teacherImage = rootView.findViewById(R.id.ll_teacher_image);
      if (teacherImage == null) {
        break missingId;
      }

      missingId = "rootView";
      // The local is named rootViewLayout because the parameter rootView already holds the bind
      // argument. The found view fills the rootView field, while the argument becomes root.
      ConstraintLayout rootViewLayout = rootView.findViewById(R.id.root_view);
      if (rootViewLayout == null) {
        break missingId;
      }

      missingId = "tvBuy";
      TextView buy = rootView.findViewById(R.id.tv_buy);
      if (buy == null) {
        break missingId;
      }

      missingId = "tvBuyTips";
      // buyTips and courseName must be MediumBoldTextView. A view of another type under these ids
      // fails with ClassCastException at the assignment, not through the missing-view path.
      MediumBoldTextView buyTips = rootView.findViewById(R.id.tv_buy_tips);
      if (buyTips == null) {
        break missingId;
      }

      missingId = "tvCountSellPoint";
      TextView countSellPoint = rootView.findViewById(R.id.tv_count_sell_point);
      if (countSellPoint == null) {
        break missingId;
      }

      missingId = "tvCourseName";
      MediumBoldTextView courseName = rootView.findViewById(R.id.tv_course_name);
      if (courseName == null) {
        break missingId;
      }

      missingId = "tvDiscount";
      TextView discount = rootView.findViewById(R.id.tv_discount);
      if (discount == null) {
        break missingId;
      }

      missingId = "tvOriginalPrice";
      TextView originalPrice = rootView.findViewById(R.id.tv_original_price);
      if (originalPrice == null) {
        break missingId;
      }

      missingId = "tvSalePrice";
      TextView salePrice = rootView.findViewById(R.id.tv_sale_price);
      if (salePrice == null) {
        break missingId;
      }

      // The arguments are positional, and several share the type TextView, so a reordering would
      // still compile but would bind the wrong views. The bind argument is cast to
      // ConstraintLayout to become root.
      return new DistributionLayoutGoodsCardViewBinding((ConstraintLayout) rootView, teacherImage,
          rootViewLayout, buy, buyTips, countSellPoint, courseName, discount, originalPrice,
          salePrice);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
