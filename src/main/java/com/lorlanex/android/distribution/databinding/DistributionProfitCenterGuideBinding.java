/*
 * Binds the distribution_profit_center_guide layout to three typed fields: two ImageViews and a
 * title bar held as a plain View. The inflate overloads inflate the layout and call bind. bind
 * looks up ivGuideCode, ivGuideTips and titleBar in that order and throws a NullPointerException
 * naming the first one missing. The binding is created only when all three are found.
 */
package com.lorlanex.android.distribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.distribution.R;

public final class DistributionProfitCenterGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivGuideCode;

  @NonNull
  public final ImageView ivGuideTips;

  /**
   * Typed as View, so any kind of view carrying R.id.title_bar is accepted, and callers must cast
   * it to use anything more specific.
   */
  @NonNull
  public final View titleBar;

  private DistributionProfitCenterGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivGuideCode, @NonNull ImageView ivGuideTips, @NonNull View titleBar) {
    this.rootView = rootView;
    this.ivGuideCode = ivGuideCode;
    this.ivGuideTips = ivGuideTips;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DistributionProfitCenterGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DistributionProfitCenterGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters; addView does the attaching and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.distribution_profit_center_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DistributionProfitCenterGuideBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its name.
    String id;
    missingId: {
      id = "ivGuideCode";
      ImageView ivGuideCode = (ImageView) rootView.findViewById(R.id.iv_guide_code);
      if (ivGuideCode == null) {
        break missingId;
      }

      id = "ivGuideTips";
      ImageView ivGuideTips = (ImageView) rootView.findViewById(R.id.iv_guide_tips);
      if (ivGuideTips == null) {
        break missingId;
      }

      id = "titleBar";
      // No cast here, so this lookup can fail only by the view being absent, never by its type.
      View titleBar = rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the given view is a ConstraintLayout.
      return new DistributionProfitCenterGuideBinding((ConstraintLayout) rootView, ivGuideCode,
          ivGuideTips, titleBar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
