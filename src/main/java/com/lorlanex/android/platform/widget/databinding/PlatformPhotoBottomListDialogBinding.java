/*
 * Binds the photo bottom list dialog layout, exposing its camera, cancel and gallery text views.
 * The inflate overloads inflate without attaching, optionally add the root to the parent, and pass
 * it to bind. bind resolves the three children in a fixed order and builds the binding. If any is
 * absent, it throws naming that child.
 */
package com.lorlanex.android.platform.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.platform.widget.R;

public final class PlatformPhotoBottomListDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textCamera;

  @NonNull
  public final TextView textCancel;

  @NonNull
  public final TextView textFromGallery;

  private PlatformPhotoBottomListDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textCamera, @NonNull TextView textCancel,
      @NonNull TextView textFromGallery) {
    this.rootView = rootView;
    this.textCamera = textCamera;
    this.textCancel = textCancel;
    this.textFromGallery = textFromGallery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformPhotoBottomListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatformPhotoBottomListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment is the separate addView step, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.platform_photo_bottom_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatformPhotoBottomListDialogBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      // Checks run camera, cancel, gallery; the first missing one stops the block, so later
      // children are not looked up.
      missingId = "textCamera";
      TextView textCamera = (TextView) rootView.findViewById(R.id.text_camera);
      if (textCamera == null) {
        break missingId;
      }

      missingId = "textCancel";
      TextView textCancel = (TextView) rootView.findViewById(R.id.text_cancel);
      if (textCancel == null) {
        break missingId;
      }

      missingId = "textFromGallery";
      TextView textFromGallery = (TextView) rootView.findViewById(R.id.text_from_gallery);
      if (textFromGallery == null) {
        break missingId;
      }

      // Constructor argument order matches the field order, and the root must be a LinearLayout
      // for the cast.
      return new PlatformPhotoBottomListDialogBinding((LinearLayout) rootView, textCamera,
          textCancel, textFromGallery);
    }
    // Example: if text_cancel is missing, the exception message ends in "textCancel" even if
    // text_from_gallery is also missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
