/*
 * Binds the distribution_mall_item_course layout, whose ConstraintLayout root holds a single
 * DistributionGoodsCardView, to a typed field. Either inflate overload inflates the layout and
 * calls bind. bind looks up the card by R.id.goods_card_view and throws a NullPointerException
 * naming goodsCardView if it is absent.
 */
package com.lorlanex.android.distribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.distribution.R;
import com.lorlanex.android.distribution.widget.DistributionGoodsCardView;

public final class DistributionMallItemCourseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DistributionGoodsCardView goodsCardView;

  private DistributionMallItemCourseBinding(@NonNull ConstraintLayout rootView,
      @NonNull DistributionGoodsCardView goodsCardView) {
    this.rootView = rootView;
    this.goodsCardView = goodsCardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DistributionMallItemCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so no parent layout parameters are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DistributionMallItemCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attachToParent true with a null parent makes
    // addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.distribution_mall_item_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DistributionMallItemCourseBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its name.
    String id;
    missingId: {
      id = "goodsCardView";
      DistributionGoodsCardView goodsCardView =
          (DistributionGoodsCardView) rootView.findViewById(R.id.goods_card_view);
      if (goodsCardView == null) {
        break missingId;
      }

      // The card is the only required child; the root cast throws ClassCastException if the view
      // is not a ConstraintLayout.
      return new DistributionMallItemCourseBinding((ConstraintLayout) rootView, goodsCardView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
