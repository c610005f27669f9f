/*
 * Binds the distribution_layout_poster3 layout. inflate builds the view tree, optionally adds it
 * to a parent, and hands it to bind. bind finds fourteen required children in a fixed order and
 * throws a NullPointerException naming the first one it cannot find. The result holds the
 * ConstraintLayout root, returned by getRoot, and every child as a public final field, so callers
 * set content on the views without searching the tree again.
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
import com.lorlanex.android.platform.widgets.text.MediumBoldTextView;

public final class DistributionLayoutPoster3Binding implements ViewBinding {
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
  public final ConstraintLayout angle;

  @NonNull
  public final ConstraintLayout bottom;

  @NonNull
  public final ConstraintLayout top;

  @NonNull
  public final MediumBoldTextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView courseName;

  @NonNull
  public final TextView lessonCount;

  @NonNull
  public final TextView userName;

  private DistributionLayoutPoster3Binding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout homeRootView, @NonNull CircleImageView avatar,
      @NonNull ImageView background, @NonNull ImageView courseCover, @NonNull ImageView line,
      @NonNull ImageView qrCode, @NonNull ConstraintLayout angle,
      @NonNull ConstraintLayout bottom, @NonNull ConstraintLayout top,
      @NonNull MediumBoldTextView primaryText, @NonNull TextView secondaryText,
      @NonNull TextView courseName, @NonNull TextView lessonCount, @NonNull TextView userName) {
    this.root = root;
    this.homeRootView = homeRootView;
    this.avatar = avatar;
    this.background = background;
    this.courseCover = courseCover;
    this.line = line;
    this.qrCode = qrCode;
    this.angle = angle;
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
  public static DistributionLayoutPoster3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DistributionLayoutPoster3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. Attaching is done by the manual addView
    // below, so attachToParent set to true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.distribution_layout_poster3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DistributionLayoutPoster3Binding bind(@NonNull View rootView) {
    // Holds the name of the required view being looked up; reported if it is missing.
    String missingId;
    // Lookups run top to bottom, with missingId set before each, so only the first gap is
    // reported. If iv_line and layout_top are both absent, the message ends in "ivLine" and
    // layout_angle, layout_bottom and everything after are never searched.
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

      missingId = "layoutAngle";
      ConstraintLayout angle = rootView.findViewById(R.id.layout_angle);
      if (angle == null) {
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
      // The declared type makes the lookup require a MediumBoldTextView. Any other view type under
      // tv1 throws ClassCastException at this assignment instead of taking the missing-view path.
      MediumBoldTextView primaryText = rootView.findViewById(R.id.tv1);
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

      // There are fifteen positional constructor arguments. Several share the types ImageView,
      // ConstraintLayout or TextView, so swapping two of them, such as angle and bottom, still
      // compiles but binds the wrong views. A root that is not a ConstraintLayout makes this cast
      // throw ClassCastException.
      return new DistributionLayoutPoster3Binding((ConstraintLayout) rootView, homeRootView, avatar,
          background, courseCover, line, qrCode, angle, bottom, top, primaryText, secondaryText,
          courseName, lessonCount, userName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
