/*
 * Binds the distribution_layout_poster2 layout. inflate creates the view tree, optionally attaches
 * it to a parent, and passes it to bind. bind finds twelve required children in a fixed order and
 * stops at the first absent one with a NullPointerException naming it. The binding holds the
 * ConstraintLayout root plus each child as a public final field, so callers read the views from it
 * instead of searching the tree.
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

public final class DistributionLayoutPoster2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout homeRootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView courseCover;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final ConstraintLayout bottom;

  @NonNull
  public final ConstraintLayout top;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView courseName;

  @NonNull
  public final TextView lessonCount;

  @NonNull
  public final TextView userName;

  private DistributionLayoutPoster2Binding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout homeRootView, @NonNull CircleImageView avatar,
      @NonNull ImageView background, @NonNull ImageView courseCover, @NonNull ImageView qrCode,
      @NonNull ConstraintLayout bottom, @NonNull ConstraintLayout top,
      @NonNull TextView primaryText, @NonNull TextView secondaryText,
      @NonNull TextView courseName, @NonNull TextView lessonCount, @NonNull TextView userName) {
    this.root = root;
    this.homeRootView = homeRootView;
    this.avatar = avatar;
    this.background = background;
    this.courseCover = courseCover;
    this.qrCode = qrCode;
    this.bottom = bottom;
    this.top = top;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.courseName = courseName;
    this.lessonCount = lessonCount;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DistributionLayoutPoster2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DistributionLayoutPoster2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters to the inflater. Attachment is the manual addView
    // below, which throws NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.distribution_layout_poster2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DistributionLayoutPoster2Binding bind(@NonNull View rootView) {
    // Holds the name of the required view being looked up; reported if it is missing.
    String missingId;
    // Setting missingId before each lookup makes the thrown message name the first view that is
    // not found. For example, if layout_top is missing, the message ends in "layoutTop" and tv1
    // through tv_user_name are never looked up.
    missingId: {
      missingId = "homeRootView";
      ConstraintLayout homeRootView = rootView.findViewById(R.id.home_root_view);
      if (homeRootView == null) {
        break missingId;
      }

      missingId = "ivAvatar";
      CircleImageView avatar = rootView.findViewById(R.id.iv_avatar);
      if (avatar == null) {
        break missingId;
      }

      missingId = "ivBg";
      ImageView background = rootView.findViewById(R.id.iv_bg);
      if (background == null) {
        break missingId;
      }

      missingId = "ivCourseCover";
      ImageView courseCover = rootView.findViewById(R.id.iv_course_cover);
      if (courseCover == null) {
        break missingId;
      }

      missingId = "ivQrCode";
      ImageView qrCode = rootView.findViewById(R.id.iv_qr_code);
      if (qrCode == null) {
        break missingId;
      }

      missingId = "layoutBottom";
      ConstraintLayout bottom = rootView.findViewById(R.id.layout_bottom);
      if (bottom == null) {
        break missingId;
      }

      missingId = "layoutTop";
      ConstraintLayout top = rootView.findViewById(R.id.layout_top);
      if (top == null) {
        break missingId;
      }

      missingId = "tv1";
      // Here tv1 is bound as a plain TextView, so any TextView subclass under that id is accepted.
      TextView primaryText = rootView.findViewById(R.id.tv1);
      if (primaryText == null) {
        break missingId;
      }

      missingId = "tv12";
      TextView secondaryText = rootView.findViewById(R.id.tv12);
      if (secondaryText == null) {
        break missingId;
      }

      missingId = "tvCourseName";
      TextView courseName = rootView.findViewById(R.id.tv_course_name);
      if (courseName == null) {
        break missingId;
      }

      missingId = "tvLessonCount";
      TextView lessonCount = rootView.findViewById(R.id.tv_lesson_count);
      if (lessonCount == null) {
        break missingId;
      }

      missingId = "tvUserName";
      TextView userName = rootView.findViewById(R.id.tv_user_name);
      if (userName == null) {
        break missingId;
      }

      // The constructor takes thirteen positional arguments, root first. Several of them share the
      // types ConstraintLayout or TextView, so swapping any such pair still compiles but binds the
      // wrong views. The bind argument must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new DistributionLayoutPoster2Binding((ConstraintLayout) rootView, homeRootView, avatar,
          background, courseCover, qrCode, bottom, top, primaryText, secondaryText, courseName,
          lessonCount, userName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
