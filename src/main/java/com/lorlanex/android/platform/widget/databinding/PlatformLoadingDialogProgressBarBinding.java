/*
 * Binds the loading dialog's progress layout, exposing an inner container and the image used as
 * the progress indicator. inflate builds the layout, optionally adds it to the parent, then calls
 * bind. bind resolves both children by ID under the root and returns the binding. Otherwise it
 * throws naming the first one not found.
 */
package com.lorlanex.android.platform.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.platform.widget.R;

public final class PlatformLoadingDialogProgressBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout layoutLoading;

  @NonNull
  public final ImageView loadingProgressBar;

  private PlatformLoadingDialogProgressBarBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout layoutLoading, @NonNull ImageView loadingProgressBar) {
    this.rootView = rootView;
    this.layoutLoading = layoutLoading;
    this.loadingProgressBar = loadingProgressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformLoadingDialogProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatformLoadingDialogProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent only for layout params; adding to it happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.platform_loading_dialog_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatformLoadingDialogProgressBarBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "layoutLoading";
      // layoutLoading is a FrameLayout found inside the root, distinct from the root FrameLayout
      // itself.
      FrameLayout layoutLoading = (FrameLayout) rootView.findViewById(R.id.layout_loading);
      if (layoutLoading == null) {
        break missingId;
      }

      missingId = "loadingProgressBar";
      // In this layout the loading_progress_bar ID is cast to ImageView, not ProgressBar, so the
      // layout must declare an ImageView under that ID.
      ImageView loadingProgressBar = (ImageView) rootView.findViewById(R.id.loading_progress_bar);
      if (loadingProgressBar == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; any other root type throws ClassCastException.
      return new PlatformLoadingDialogProgressBarBinding((FrameLayout) rootView, layoutLoading,
          loadingProgressBar);
    }
    // Example: a root lacking loading_progress_bar but having layout_loading yields "Missing
    // required view with ID: loadingProgressBar".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
