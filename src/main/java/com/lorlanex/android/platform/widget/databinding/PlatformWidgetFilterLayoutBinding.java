/*
 * Binds the filter layout, exposing a header container, two images, a middle container and left
 * and title text views. The inflate overloads inflate without attaching, optionally add the root
 * to the parent, then defer to bind. bind looks up the six children in field order and constructs
 * the binding from them. If any is missing, it throws naming the first absent one.
 */
package com.lorlanex.android.platform.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.platform.widget.R;

public final class PlatformWidgetFilterLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout faqGroupListActivityHeaderLayout;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LinearLayout llMiddle;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvTitle;

  private PlatformWidgetFilterLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout faqGroupListActivityHeaderLayout, @NonNull ImageView ivArrow,
      @NonNull ImageView ivRight, @NonNull LinearLayout llMiddle, @NonNull TextView tvLeft,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.faqGroupListActivityHeaderLayout = faqGroupListActivityHeaderLayout;
    this.ivArrow = ivArrow;
    this.ivRight = ivRight;
    this.llMiddle = llMiddle;
    this.tvLeft = tvLeft;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformWidgetFilterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatformWidgetFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false only lets the inflater apply its layout params; addView
    // below needs a non-null parent when attaching.
    View root = inflater.inflate(R.layout.platform_widget_filter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatformWidgetFilterLayoutBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      // The header container is the first lookup, so if it is missing it is reported before any of
      // the other five children are checked.
      missingId = "faqGroupListActivityHeaderLayout";
      LinearLayout faqGroupListActivityHeaderLayout =
          (LinearLayout) rootView.findViewById(R.id.faq_group_list_activity_header_layout);
      if (faqGroupListActivityHeaderLayout == null) {
        break missingId;
      }

      missingId = "ivArrow";
      ImageView ivArrow = (ImageView) rootView.findViewById(R.id.iv_arrow);
      if (ivArrow == null) {
        break missingId;
      }

      missingId = "ivRight";
      ImageView ivRight = (ImageView) rootView.findViewById(R.id.iv_right);
      if (ivRight == null) {
        break missingId;
      }

      missingId = "llMiddle";
      // llMiddle is a LinearLayout child, distinct from the LinearLayout root.
      LinearLayout llMiddle = (LinearLayout) rootView.findViewById(R.id.ll_middle);
      if (llMiddle == null) {
        break missingId;
      }

      missingId = "tvLeft";
      TextView tvLeft = (TextView) rootView.findViewById(R.id.tv_left);
      if (tvLeft == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; the arguments follow the field order of the
      // constructor.
      return new PlatformWidgetFilterLayoutBinding((LinearLayout) rootView,
          faqGroupListActivityHeaderLayout, ivArrow, ivRight, llMiddle, tvLeft, tvTitle);
    }
    // Example: if iv_right is absent but the header and iv_arrow resolve, the message ends in
    // "ivRight".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
