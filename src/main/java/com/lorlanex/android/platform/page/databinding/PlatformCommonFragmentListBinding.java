/*
 * View binding for the platform_common_fragment_list layout. It inflates the layout, finds the
 * refresh layout and status view by id, and holds them together with the root RelativeLayout. bind
 * throws if either view is missing and names the missing one.
 */
package com.lorlanex.android.platform.page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.platform.page.R;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.pullrefresh.HqwxRefreshLayout;

public final class PlatformCommonFragmentListBinding implements ViewBinding {

  @NonNull private final RelativeLayout rootView;

  @NonNull public final HqwxRefreshLayout smartRefreshLayout;

  @NonNull public final LoadingDataStatusView statusView;

  private PlatformCommonFragmentListBinding(
      @NonNull RelativeLayout rootView,
      @NonNull HqwxRefreshLayout smartRefreshLayout,
      @NonNull LoadingDataStatusView statusView) {
    this.rootView = rootView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformCommonFragmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatformCommonFragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated without attaching. When attachToParent is true it is added to
    // the parent by hand, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.platform_common_fragment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatformCommonFragmentListBinding bind(@NonNull View rootView) {
    String missingId;
    // Each failed lookup stores its name and breaks out of this labeled block, so the throw below
    // is reached only when a required view is missing.
    missingId: {
      HqwxRefreshLayout smartRefreshLayout = rootView.findViewById(R.id.smart_refresh_layout);
      if (smartRefreshLayout == null) {
        missingId = "smartRefreshLayout";
        break missingId;
      }

      LoadingDataStatusView statusView = rootView.findViewById(R.id.status_view);
      if (statusView == null) {
        missingId = "statusView";
        break missingId;
      }

      // The cast assumes the root of this layout is a RelativeLayout.
      return new PlatformCommonFragmentListBinding((RelativeLayout) rootView, smartRefreshLayout,
          statusView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
