/*
 * Binds the common data status view layout, exposing the error image, the loading container with
 * its progress bar and tip text, the no-data container, and the error description. inflate
 * inflates without attaching, adds the root to the parent if asked, then calls bind. bind resolves
 * all six children by ID in field order and returns the binding. Otherwise it throws naming the
 * first child not found.
 */
package com.lorlanex.android.platform.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.platform.widget.R;

public final class PlatformWidgetCommonDataStatusViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivErrorPage;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final RelativeLayout rlNoData;

  @NonNull
  public final TextView textLoadingTips;

  @NonNull
  public final TextView tvErrorPageDesc;

  private PlatformWidgetCommonDataStatusViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivErrorPage, @NonNull ProgressBar loadingProgressBar,
      @NonNull LinearLayout loadingView, @NonNull RelativeLayout rlNoData,
      @NonNull TextView textLoadingTips, @NonNull TextView tvErrorPageDesc) {
    this.rootView = rootView;
    this.ivErrorPage = ivErrorPage;
    this.loadingProgressBar = loadingProgressBar;
    this.loadingView = loadingView;
    this.rlNoData = rlNoData;
    this.textLoadingTips = textLoadingTips;
    this.tvErrorPageDesc = tvErrorPageDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformWidgetCommonDataStatusViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatformWidgetCommonDataStatusViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; a true attachToParent requires a non-null
    // parent for the addView below.
    View root = inflater.inflate(R.layout.platform_widget_common_data_status_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatformWidgetCommonDataStatusViewBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      // Lookups go in the order of the fields, and missingId is reassigned before each so a break
      // reports the current one.
      missingId = "ivErrorPage";
      ImageView ivErrorPage = (ImageView) rootView.findViewById(R.id.iv_error_page);
      if (ivErrorPage == null) {
        break missingId;
      }

      missingId = "loadingProgressBar";
      // Here loading_progress_bar is cast to ProgressBar, so this layout must declare a
      // ProgressBar under that ID.
      ProgressBar loadingProgressBar = (ProgressBar) rootView.findViewById(R.id.loading_progress_bar);
      if (loadingProgressBar == null) {
        break missingId;
      }

      missingId = "loadingView";
      LinearLayout loadingView = (LinearLayout) rootView.findViewById(R.id.loading_view);
      if (loadingView == null) {
        break missingId;
      }

      missingId = "rlNoData";
      // rlNoData is a RelativeLayout child, separate from the RelativeLayout root passed to bind.
      RelativeLayout rlNoData = (RelativeLayout) rootView.findViewById(R.id.rl_no_data);
      if (rlNoData == null) {
        break missingId;
      }

      missingId = "textLoadingTips";
      TextView textLoadingTips = (TextView) rootView.findViewById(R.id.text_loading_tips);
      if (textLoadingTips == null) {
        break missingId;
      }

      missingId = "tvErrorPageDesc";
      TextView tvErrorPageDesc = (TextView) rootView.findViewById(R.id.tv_error_page_desc);
      if (tvErrorPageDesc == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast; the six children are passed in field
      // order.
      return new PlatformWidgetCommonDataStatusViewBinding((RelativeLayout) rootView, ivErrorPage,
          loadingProgressBar, loadingView, rlNoData, textLoadingTips, tvErrorPageDesc);
    }
    // Example: a root with iv_error_page, loading_progress_bar and loading_view but no rl_no_data
    // throws with "rlNoData", and the last two children are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
