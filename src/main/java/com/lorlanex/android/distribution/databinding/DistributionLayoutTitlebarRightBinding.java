/*
 * Binds the distribution_layout_titlebar_right layout, a ConstraintLayout root holding an
 * ImageView ivRight and a TextView tvShuifeiLable, to typed fields. The inflate overloads create
 * the tree and call bind. bind checks ivRight first and then tvShuifeiLable, and throws a
 * NullPointerException that names the first view it cannot find.
 */
package com.lorlanex.android.distribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.distribution.R;

public final class DistributionLayoutTitlebarRightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final TextView tvShuifeiLable;

  private DistributionLayoutTitlebarRightBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivRight, @NonNull TextView tvShuifeiLable) {
    this.rootView = rootView;
    this.ivRight = ivRight;
    this.tvShuifeiLable = tvShuifeiLable;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DistributionLayoutTitlebarRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DistributionLayoutTitlebarRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here. Attaching happens through addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.distribution_layout_titlebar_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DistributionLayoutTitlebarRightBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its name.
    String id;
    // If both views are missing, the message names ivRight, because it is checked first and the
    // break skips the second lookup.
    missingId: {
      id = "ivRight";
      ImageView ivRight = (ImageView) rootView.findViewById(R.id.iv_right);
      if (ivRight == null) {
        break missingId;
      }

      id = "tvShuifeiLable";
      TextView tvShuifeiLable = (TextView) rootView.findViewById(R.id.tv_shuifei_lable);
      if (tvShuifeiLable == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view passed in is not a ConstraintLayout.
      return new DistributionLayoutTitlebarRightBinding((ConstraintLayout) rootView, ivRight,
          tvShuifeiLable);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
