/*
 * Wraps the loading/empty/error status layout. inflate builds the view tree from its layout
 * resource and hands the root to bind. bind looks up five required child views and stores them in
 * final fields alongside the root, so callers reach each child through a public field without
 * further lookups.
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

public final class PlatfromWidgetLoadingDataStatusViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView errorPageIcon;

  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final RelativeLayout noDataLayout;

  @NonNull
  public final TextView errorPageDesc;

  private PlatfromWidgetLoadingDataStatusViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView errorPageIcon, @NonNull LinearLayout progressContainer,
      @NonNull ProgressBar loadingProgressBar, @NonNull RelativeLayout noDataLayout,
      @NonNull TextView errorPageDesc) {
    this.rootView = rootView;
    this.errorPageIcon = errorPageIcon;
    this.progressContainer = progressContainer;
    this.loadingProgressBar = loadingProgressBar;
    this.noDataLayout = noDataLayout;
    this.errorPageDesc = errorPageDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatfromWidgetLoadingDataStatusViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatfromWidgetLoadingDataStatusViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false lets the parent supply layout params while the
    // call still returns the layout's own root. Adding that root by hand afterwards keeps it as
    // the value handed to bind. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.platfrom_widget_loading_data_status_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatfromWidgetLoadingDataStatusViewBinding bind(@NonNull View rootView) {
    // Holds the name of the first required view that is not found
    String missingId;
    // Each step records the view's name before looking it up, so a break out of this labelled
    // block leaves the first missing name in missingId. When all five views are found, the method
    // returns from inside the block.
    missingId: {
      missingId = "ivErrorPage";
      ImageView errorPageIcon = (ImageView) rootView.findViewById(R.id.iv_error_page);
      if (errorPageIcon == null) {
        break missingId;
      }

      missingId = "llProgressContainer";
      LinearLayout progressContainer = (LinearLayout) rootView.findViewById(R.id.ll_progress_container);
      if (progressContainer == null) {
        break missingId;
      }

      missingId = "loadingProgressBar";
      ProgressBar loadingProgressBar = (ProgressBar) rootView.findViewById(R.id.loading_progress_bar);
      if (loadingProgressBar == null) {
        break missingId;
      }

      missingId = "rlNoData";
      RelativeLayout noDataLayout = (RelativeLayout) rootView.findViewById(R.id.rl_no_data);
      if (noDataLayout == null) {
        break missingId;
      }

      missingId = "tvErrorPageDesc";
      TextView errorPageDesc = (TextView) rootView.findViewById(R.id.tv_error_page_desc);
      if (errorPageDesc == null) {
        break missingId;
      }

      // The inflated root itself must be a RelativeLayout for this cast to succeed.
      return new PlatfromWidgetLoadingDataStatusViewBinding((RelativeLayout) rootView, errorPageIcon,
          progressContainer, loadingProgressBar, noDataLayout, errorPageDesc);
    }
    // Reached only through a break. For example, if iv_error_page is found but
    // ll_progress_container is not, the message ends in llProgressContainer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
