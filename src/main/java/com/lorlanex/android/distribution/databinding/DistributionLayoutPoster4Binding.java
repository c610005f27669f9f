/*
 * Binds the views of the distribution_layout_poster4 layout to typed public fields so callers can
 * reach them without repeated lookups. Either inflate overload builds the view tree and hands it
 * to bind. bind looks up each of the fourteen child views by ID and builds the binding only once
 * every one is found. Otherwise it throws a NullPointerException naming the first missing view.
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
import com.lorlanex.android.platform.widgets.CircleImageView;

public final class DistributionLayoutPoster4Binding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout angleLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ConstraintLayout homeRootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivCourseCover;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv12;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvLessonCount;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final CircleImageView ivAvatar;

  /**
   * Private, so an instance can only come from bind, which passes in views it has already found to
   * be non-null; the fields are final and never change afterwards.
   */
  private DistributionLayoutPoster4Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout angleLayout, @NonNull ConstraintLayout bottomLayout,
      @NonNull ConstraintLayout homeRootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivCourseCover, @NonNull ImageView ivLine, @NonNull ImageView ivQrCode,
      @NonNull ConstraintLayout topLayout, @NonNull TextView tv1, @NonNull TextView tv12,
      @NonNull TextView tvCourseName, @NonNull TextView tvLessonCount,
      @NonNull TextView tvUserName, @NonNull CircleImageView ivAvatar) {
    this.rootView = rootView;
    this.angleLayout = angleLayout;
    this.bottomLayout = bottomLayout;
    this.homeRootView = homeRootView;
    this.ivBg = ivBg;
    this.ivCourseCover = ivCourseCover;
    this.ivLine = ivLine;
    this.ivQrCode = ivQrCode;
    this.topLayout = topLayout;
    this.tv1 = tv1;
    this.tv12 = tv12;
    this.tvCourseName = tvCourseName;
    this.tvLessonCount = tvLessonCount;
    this.tvUserName = tvUserName;
    this.ivAvatar = ivAvatar;
  }

  /**
   * Returns the same view that was passed to bind, cast to ConstraintLayout there.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DistributionLayoutPoster4Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so no parent layout parameters are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DistributionLayoutPoster4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching is wanted: the parent, if given, only
    // supplies layout parameters, and addView below does the attaching. Passing attachToParent
    // true with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.distribution_layout_poster4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DistributionLayoutPoster4Binding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its name.
    String id;
    // Each lookup sets id before it runs, so a break leaves id holding the name of the view that
    // failed. For example, if R.id.iv_bg is absent, the homeRootView and ivAvatar checks pass, id
    // is "ivBg", and the throw reads "Missing required view with ID: ivBg". Each cast throws
    // ClassCastException if the view with that ID has another type.
    missingId: {
      id = "homeRootView";
      ConstraintLayout homeRootView = (ConstraintLayout) rootView.findViewById(R.id.home_root_view);
      if (homeRootView == null) {
        break missingId;
      }

      id = "ivAvatar";
      CircleImageView ivAvatar = (CircleImageView) rootView.findViewById(R.id.iv_avatar);
      if (ivAvatar == null) {
        break missingId;
      }

      id = "ivBg";
      ImageView ivBg = (ImageView) rootView.findViewById(R.id.iv_bg);
      if (ivBg == null) {
        break missingId;
      }

      id = "ivCourseCover";
      ImageView ivCourseCover = (ImageView) rootView.findViewById(R.id.iv_course_cover);
      if (ivCourseCover == null) {
        break missingId;
      }

      id = "ivLine";
      ImageView ivLine = (ImageView) rootView.findViewById(R.id.iv_line);
      if (ivLine == null) {
        break missingId;
      }

      id = "ivQrCode";
      ImageView ivQrCode = (ImageView) rootView.findViewById(R.id.iv_qr_code);
      if (ivQrCode == null) {
        break missingId;
      }

      // The reported name is "layoutAngle", not the field name angleLayout; layoutBottom and
      // layoutTop below work the same way, so error messages follow the IDs.
      id = "layoutAngle";
      ConstraintLayout angleLayout = (ConstraintLayout) rootView.findViewById(R.id.layout_angle);
      if (angleLayout == null) {
        break missingId;
      }

      id = "layoutBottom";
      ConstraintLayout bottomLayout = (ConstraintLayout) rootView.findViewById(R.id.layout_bottom);
      if (bottomLayout == null) {
        break missingId;
      }

      id = "layoutTop";
      ConstraintLayout topLayout = (ConstraintLayout) rootView.findViewById(R.id.layout_top);
      if (topLayout == null) {
        break missingId;
      }

      id = "tv1";
      TextView tv1 = (TextView) rootView.findViewById(R.id.tv1);
      if (tv1 == null) {
        break missingId;
      }

      id = "tv12";
      TextView tv12 = (TextView) rootView.findViewById(R.id.tv12);
      if (tv12 == null) {
        break missingId;
      }

      id = "tvCourseName";
      TextView tvCourseName = (TextView) rootView.findViewById(R.id.tv_course_name);
      if (tvCourseName == null) {
        break missingId;
      }

      id = "tvLessonCount";
      TextView tvLessonCount = (TextView) rootView.findViewById(R.id.tv_lesson_count);
      if (tvLessonCount == null) {
        break missingId;
      }

      id = "tvUserName";
      TextView tvUserName = (TextView) rootView.findViewById(R.id.tv_user_name);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the root cast throws ClassCastException
      // if the given view is not a ConstraintLayout.
      return new DistributionLayoutPoster4Binding((ConstraintLayout) rootView, angleLayout,
          bottomLayout, homeRootView, ivBg, ivCourseCover, ivLine, ivQrCode, topLayout, tv1, tv12,
          tvCourseName, tvLessonCount, tvUserName, ivAvatar);
    }
    // Reached only through a break, with id naming the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
