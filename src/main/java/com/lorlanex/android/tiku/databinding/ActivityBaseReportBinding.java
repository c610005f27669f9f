/*
 * Looks up the report frame's four views once and keeps them in final fields, so screens can reach
 * them without searching the tree again. inflate always inflates with no parent and passes the new
 * root to bind, which finds each view by id, throws at the first one that is missing and casts the
 * root to FrameLayout.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.tiku.R;

/**
 * Binds the views of R.layout.activity_base_report, the report screens' frame: the title bar over
 * the report's own content, and the loading and error view.
 */
public final class ActivityBaseReportBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final LoadingDataStatusView loadingStatusView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final FrameLayout titleBarLayout;

  /**
   * Private, so instances come only from bind, which has already checked that every view is
   * present.
   */
  private ActivityBaseReportBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flContainer,
      @NonNull LoadingDataStatusView loadingStatusView, @NonNull TitleBar titleBar,
      @NonNull FrameLayout titleBarLayout) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.loadingStatusView = loadingStatusView;
    this.titleBar = titleBar;
    this.titleBarLayout = titleBarLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseReportBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is attached to nothing, so the caller places it itself, for
    // example as the screen's content.
    return bind(inflater.inflate(R.layout.activity_base_report, null, false));
  }

  @NonNull
  public static ActivityBaseReportBinding bind(@NonNull View rootView) {
    // Each lookup searches the whole tree under rootView; the messages name the field rather than
    // the resource, so building them needs no Resources.
    FrameLayout flContainer = rootView.findViewById(R.id.fl_container);
    if (flContainer == null) {
      throw new NullPointerException("Missing required view with ID: flContainer");
    }
    LoadingDataStatusView loadingStatusView = rootView.findViewById(R.id.loading_status_view);
    if (loadingStatusView == null) {
      throw new NullPointerException("Missing required view with ID: loadingStatusView");
    }
    TitleBar titleBar = rootView.findViewById(R.id.title_bar);
    if (titleBar == null) {
      throw new NullPointerException("Missing required view with ID: titleBar");
    }
    FrameLayout titleBarLayout = rootView.findViewById(R.id.title_bar_layout);
    if (titleBarLayout == null) {
      throw new NullPointerException("Missing required view with ID: titleBarLayout");
    }
    // Throws ClassCastException if the layout's root is not a FrameLayout.
    return new ActivityBaseReportBinding((FrameLayout) rootView, flContainer, loadingStatusView,
        titleBar, titleBarLayout);
  }
}
