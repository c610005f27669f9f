/*
 * Binds the distribution_layout_poster1 layout. inflate builds the view tree, optionally adds it
 * to a parent, and hands it to bind. bind resolves eleven required children in a fixed order and
 * throws on the first one it cannot find. The binding keeps the ConstraintLayout root, reachable
 * through getRoot, plus the children as public final fields, so callers reach them directly
 * instead of searching the tree again.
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

public final class DistributionLayoutPoster1Binding implements ViewBinding {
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
  public final ImageView line;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final ConstraintLayout bottom;

  @NonNull
  public final TextView courseName;

  @NonNull
  public final TextView lessonCount;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView userName;

  private DistributionLayoutPoster1Binding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout homeRootView, @NonNull CircleImageView avatar,
      @NonNull ImageView background, @NonNull ImageView courseCover, @NonNull ImageView line,
      @NonNull ImageView qrCode, @NonNull ConstraintLayout bottom,
      @NonNull TextView courseName, @NonNull TextView lessonCount, @NonNull TextView tips,
      @NonNull TextView userName) {
    this.root = root;
    this.homeRootView = homeRootView;
    this.avatar = avatar;
    this.background = background;
    this.courseCover = courseCover;
    this.line = line;
    this.qrCode = qrCode;
    this.bottom = bottom;
    this.courseName = courseName;
    this.lessonCount = lessonCount;
    this.tips = tips;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DistributionLayoutPoster1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DistributionLayoutPoster1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation. Attaching happens in the
    // check below, so attachToParent set to true requires a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.distribution_layout_poster1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DistributionLayoutPoster1Binding bind(@NonNull View rootView) {
    // Holds the name of the required view being looked up; reported if it is missing.
    String missingId;
    // missingId is assigned before every lookup, so a break reports the first gap only. If avatar,
    // background and cover are found but iv_line is absent, the message ends in "ivLine" and
    // iv_qr_code onward is never checked.
    missingId: {
      missingId = "homeRootView";
      ConstraintLayout homeRootView = rootView.findViewById(R.id.home_root_view);
      if (homeRootView == null) {
        break missingId;
      }

      missingId = "ivAvatar";
      // A view under iv_avatar that is not a CircleImageView throws ClassCastException at this
      // assignment rather than reaching the null check.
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

      missingId = "ivLine";
      ImageView line = rootView.findViewById(R.id.iv_line);
      if (line == null) {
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

      missingId = "tvTips";
      TextView tips = rootView.findViewById(R.id.tv_tips);
      if (tips == null) {
        break missingId;
      }

      missingId = "tvUserName";
      TextView userName = rootView.findViewById(R.id.tv_user_name);
      if (userName == null) {
        break missingId;
      }

      // The twelve constructor arguments are positional. Swapping two of the same type, such as
      // background and courseCover, would compile but bind the wrong views. A root that is not a
      // ConstraintLayout throws ClassCastException at this cast.
      return new DistributionLayoutPoster1Binding((ConstraintLayout) rootView, homeRootView, avatar,
          background, courseCover, line, qrCode, bottom, courseName, lessonCount, tips, userName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
