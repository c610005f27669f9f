/*
 * Gives typed access to activity_my_course_v2, a FrameLayout root holding an HqwxRefreshLayout and
 * a LoadingDataStatusView. Both inflate overloads funnel into bind, which resolves the two views
 * in order and builds the binding only when both exist.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.pullrefresh.HqwxRefreshLayout;
import com.lorlanex.android.tiku.R;

/**
 * Binds the views of R.layout.activity_my_course_v2.
 */
public final class ActivityMyCourseV2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HqwxRefreshLayout refreshLayout;

  @NonNull
  public final LoadingDataStatusView statusView;

  private ActivityMyCourseV2Binding(@NonNull FrameLayout rootView, @NonNull HqwxRefreshLayout refreshLayout,
      @NonNull LoadingDataStatusView statusView) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyCourseV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyCourseV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_course_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyCourseV2Binding bind(@NonNull View rootView) {
    int id;
    // id always holds the resource looked up last, so after a break it names the first view that
    // was missing. For example, with refresh_layout found and status_view absent, the message
    // carries status_view's full resource name, which getResourceName returns in
    // package:type/entry form.
    missingId: {
      id = R.id.refresh_layout;
      HqwxRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.status_view;
      LoadingDataStatusView statusView = rootView.findViewById(id);
      if (statusView == null) {
        break missingId;
      }

      return new ActivityMyCourseV2Binding((FrameLayout) rootView, refreshLayout, statusView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
