/*
 * Gives typed access to home_item_banner, a FrameLayout root with a LoopViewPager and its
 * CirclePageIndicatorV2. inflate builds the item and bind resolves view_pager, then indicator.
 * bind throws a NullPointerException with the name of the first missing resource.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.lorlanex.android.platform.widgets.viewpager.LoopViewPager;
import com.lorlanex.android.platform.widgets.viewpager.indicator.CirclePageIndicatorV2;
import com.lorlanex.android.tiku.R;

/**
 * Binds the views of R.layout.home_item_banner (the home's banner pager and its dots).
 */
public final class HomeItemBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This class only finds the pager and the indicator; it does not connect them to each other.
   */
  @NonNull
  public final LoopViewPager viewPager;

  @NonNull
  public final CirclePageIndicatorV2 indicator;

  private HomeItemBannerBinding(@NonNull FrameLayout rootView, @NonNull LoopViewPager viewPager, @NonNull CirclePageIndicatorV2 indicator) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With a parent given, the root takes its layout params from it but is added only when
    // attachToParent is true; that case needs a non-null parent.
    View root = inflater.inflate(R.layout.home_item_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The pager is checked first, so a layout without either view reports view_pager.
      id = R.id.view_pager;
      LoopViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.indicator;
      CirclePageIndicatorV2 indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      // The FrameLayout cast is the last check; a root of another type throws ClassCastException.
      return new HomeItemBannerBinding((FrameLayout) rootView, viewPager, indicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
