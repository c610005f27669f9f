/*
 * Holds typed references to the views of the home mall fragment layout so callers can use them
 * without their own lookups. A caller either inflates the layout through one of the inflate
 * overloads, which hand the new root to bind, or passes an already inflated root straight to bind.
 * bind finds seven views by id in a fixed order and builds the binding only when every one is
 * present; otherwise it throws before any instance exists.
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
import com.lorlanex.android.platform.widgets.HackyViewPager;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;

/**
 * ViewBinding layout for R.layout.distribution_fragment_home_mall
 */
public final class DistributionFragmentHomeMallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ViewId: com.lorlanex.android.distribution:id/iv_category_mgr
   */
  @NonNull
  public final ImageView categoryMgrImage;

  /**
   * ViewId: com.lorlanex.android.distribution:id/loading_status_view
   */
  @NonNull
  public final LoadingDataStatusView loadingStatusView;

  /**
   * ViewId: com.lorlanex.android.distribution:id/shadow
   */
  @NonNull
  public final View shadow;

  /**
   * ViewId: com.lorlanex.android.distribution:id/tab_layout
   */
  @NonNull
  public final TabLayout tabLayout;

  /**
   * ViewId: com.lorlanex.android.distribution:id/tab_layout_container
   */
  @NonNull
  public final ConstraintLayout tabLayoutContainer;

  /**
   * ViewId: com.lorlanex.android.distribution:id/topbar
   */
  @NonNull
  public final ConstraintLayout topBar;

  /**
   * ViewId: com.lorlanex.android.distribution:id/viewPager
   */
  @NonNull
  public final HackyViewPager viewPager;

  /**
   * Private, so each instance comes from bind after every argument was found non-null. Three
   * parameters share the ConstraintLayout type, so swapping them at the call in bind would still
   * compile and put the wrong views in those fields.
   */
  private DistributionFragmentHomeMallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView categoryMgrImage, @NonNull LoadingDataStatusView loadingStatusView,
      @NonNull View shadow, @NonNull TabLayout tabLayout,
      @NonNull ConstraintLayout tabLayoutContainer, @NonNull ConstraintLayout topBar,
      @NonNull HackyViewPager viewPager) {
    this.rootView = rootView;
    this.categoryMgrImage = categoryMgrImage;
    this.loadingStatusView = loadingStatusView;
    this.shadow = shadow;
    this.tabLayout = tabLayout;
    this.tabLayoutContainer = tabLayoutContainer;
    this.topBar = topBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DistributionFragmentHomeMallBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout_
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DistributionFragmentHomeMallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is always the new root, which is what bind must
    // search; parent only supplies layout params. If attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.distribution_fragment_home_mall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DistributionFragmentHomeMallBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its binding name set.
    String missingId;
    // Example: if tab_layout is absent, the first three lookups succeed and missingId is set to
    // "tabLayout". The break then skips the remaining lookups and the constructor, so the thrown
    // message ends in "tabLayout". Only the first missing view in this order is reported.
    missingId: {
      missingId = "ivCategoryMgr";
      ImageView categoryMgrImage = rootView.findViewById(R.id.iv_category_mgr);
      if (categoryMgrImage == null) {
        break missingId;
      }

      missingId = "loadingStatusView";
      LoadingDataStatusView loadingStatusView = rootView.findViewById(R.id.loading_status_view);
      if (loadingStatusView == null) {
        break missingId;
      }

      missingId = "shadow";
      View shadow = rootView.findViewById(R.id.shadow);
      if (shadow == null) {
        break missingId;
      }

      missingId = "tabLayout";
      TabLayout tabLayout = rootView.findViewById(R.id.tab_layout);
      if (tabLayout == null) {
        break missingId;
      }

      missingId = "tabLayoutContainer";
      ConstraintLayout tabLayoutContainer = rootView.findViewById(R.id.tab_layout_container);
      if (tabLayoutContainer == null) {
        break missingId;
      }

      missingId = "topbar";
      ConstraintLayout topBar = rootView.findViewById(R.id.topbar);
      if (topBar == null) {
        break missingId;
      }

      missingId = "viewPager";
      HackyViewPager viewPager = rootView.findViewById(R.id.viewPager);
      if (viewPager == null) {
        break missingId;
      }

      // This is the only normal exit from the block. The cast assumes the root is a
      // ConstraintLayout; a root of any other type throws ClassCastException here, after all seven
      // lookups have passed.
      return new DistributionFragmentHomeMallBinding((ConstraintLayout) rootView, categoryMgrImage,
          loadingStatusView, shadow, tabLayout, tabLayoutContainer, topBar, viewPager);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
