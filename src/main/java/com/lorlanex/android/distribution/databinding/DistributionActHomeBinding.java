/*
 * Binds the views of the distribution_act_home layout to typed final fields, so callers reach them
 * without repeated lookups. Both inflate overloads inflate the layout and pass the root to bind.
 * bind looks up each required child by id in a fixed order and builds the binding only when all
 * five are found. The first missing view stops the lookups and is named in a NullPointerException,
 * so a partly filled binding is never returned.
 */
package com.lorlanex.android.distribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.distribution.R;
import com.lorlanex.android.platform.widgets.NoSlideViewPager;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;

public final class DistributionActHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout homeRootView;

  @NonNull
  public final FrameLayout rgHomeFramelayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final NoSlideViewPager viewPager;

  private DistributionActHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout homeRootView, @NonNull FrameLayout rgHomeFramelayout,
      @NonNull TabLayout tabLayout, @NonNull TitleBar titleBar,
      @NonNull NoSlideViewPager viewPager) {
    this.rootView = rootView;
    this.homeRootView = homeRootView;
    this.rgHomeFramelayout = rgHomeFramelayout;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DistributionActHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DistributionActHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and attaches afterwards by hand, so bind receives the same
    // root either way. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.distribution_act_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DistributionActHomeBinding bind(@NonNull View rootView) {
    String missingName;
    // The labeled block lets each failed lookup break out with missingName already set for the
    // view it was seeking. For example, a null title_bar leaves missingName as titleBar.
    missingId: {
      missingName = "homeRootView";
      ConstraintLayout homeRootView = (ConstraintLayout) rootView.findViewById(R.id.home_root_view);
      if (homeRootView == null) {
        break missingId;
      }

      missingName = "rgHomeFramelayout";
      FrameLayout rgHomeFramelayout = (FrameLayout) rootView.findViewById(R.id.rg_home_framelayout);
      if (rgHomeFramelayout == null) {
        break missingId;
      }

      missingName = "tabLayout";
      TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
      if (tabLayout == null) {
        break missingId;
      }

      missingName = "titleBar";
      TitleBar titleBar = (TitleBar) rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }

      missingName = "viewpager";
      NoSlideViewPager viewPager = (NoSlideViewPager) rootView.findViewById(R.id.viewpager);
      if (viewPager == null) {
        break missingId;
      }

      // Every lookup succeeded. The root itself is cast to ConstraintLayout, so a root of any
      // other type throws ClassCastException here.
      return new DistributionActHomeBinding((ConstraintLayout) rootView, homeRootView,
          rgHomeFramelayout, tabLayout, titleBar, viewPager);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
