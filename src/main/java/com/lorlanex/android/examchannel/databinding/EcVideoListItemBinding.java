/*
 * Binds a video list row layout. inflate creates the row from its layout resource, and bind
 * resolves the cover image, publisher, play count, title and gradient views, throwing if any one
 * is absent. The resulting object keeps the row root and exposes each child as a public final
 * field for the caller to fill.
 */
package com.lorlanex.android.examchannel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.examchannel.R;
import com.lorlanex.android.platform.widgets.text.MediumBoldTextView;

public final class EcVideoListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView ivVideoCover;

  @NonNull
  public final TextView tvPublisher;

  @NonNull
  public final TextView tvVideoPlayCount;

  @NonNull
  public final MediumBoldTextView tvVideoTitle;

  @NonNull
  public final View viewGradient;

  /**
   * Reached only through bind, so every field is non-null once an instance exists.
   */
  private EcVideoListItemBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivVideoCover,
      @NonNull TextView tvPublisher, @NonNull TextView tvVideoPlayCount,
      @NonNull MediumBoldTextView tvVideoTitle, @NonNull View viewGradient) {
    this.root = root;
    this.ivVideoCover = ivVideoCover;
    this.tvPublisher = tvPublisher;
    this.tvVideoPlayCount = tvVideoPlayCount;
    this.tvVideoTitle = tvVideoTitle;
    this.viewGradient = viewGradient;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static EcVideoListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build the root's layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EcVideoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; when requested, the root is added afterward, so the returned
    // binding wraps the row, not the parent.
    View root = inflater.inflate(R.layout.ec_video_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EcVideoListItemBinding bind(@NonNull View rootView) {
    // Holds the name of the view being looked up, reported if it is missing.
    String missingId;
    // Views are checked in declaration order and the first absent one ends the search; if
    // tv_publisher is missing, the error reads "Missing required view with ID: tvPublisher" even
    // when later views are also missing.
    missingId: {
      missingId = "ivVideoCover";
      ImageView ivVideoCover = rootView.findViewById(R.id.iv_video_cover);
      if (ivVideoCover == null) {
        break missingId;
      }

      missingId = "tvPublisher";
      TextView tvPublisher = rootView.findViewById(R.id.tv_publisher);
      if (tvPublisher == null) {
        break missingId;
      }

      missingId = "tvVideoPlayCount";
      TextView tvVideoPlayCount = rootView.findViewById(R.id.tv_video_play_count);
      if (tvVideoPlayCount == null) {
        break missingId;
      }

      missingId = "tvVideoTitle";
      MediumBoldTextView tvVideoTitle = rootView.findViewById(R.id.tv_video_title);
      if (tvVideoTitle == null) {
        break missingId;
      }

      missingId = "viewGradient";
      View viewGradient = rootView.findViewById(R.id.view_gradient);
      if (viewGradient == null) {
        break missingId;
      }

      // Casting rootView assumes the layout root is a ConstraintLayout.
      return new EcVideoListItemBinding((ConstraintLayout) rootView, ivVideoCover, tvPublisher,
          tvVideoPlayCount, tvVideoTitle, viewGradient);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
