/*
 * Holds typed references to the fourteen views of the activity_active_tiku_v2 layout, whose root
 * is a NestedScrollView. A caller either inflates the layout through one of the inflate methods,
 * which end in bind, or passes an existing root to bind directly. bind looks up each view by ID
 * and hands them all to the private constructor, so every public field is set once and is never
 * null. If any view is absent, no binding is returned and a NullPointerException names the first
 * absent field.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.lorlanex.android.platform.widgets.MissAngleConstraintLayout;
import com.lorlanex.android.platform.widgets.text.MediumBoldTextView;
import com.lorlanex.android.tiku.R;

public final class ActivityActiveTikuV2Binding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LottieAnimationView addChatView;

  @NonNull
  public final ImageView ivBottomLayoutLine;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final ImageView ivTips;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final MissAngleConstraintLayout layoutMiddle;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvCheckActive;

  @NonNull
  public final MediumBoldTextView tvMaterial;

  @NonNull
  public final MediumBoldTextView tvNews;

  @NonNull
  public final TextView tvStudentNumber;

  @NonNull
  public final MediumBoldTextView tvStudy;

  /**
   * Private, so instances come only from bind after every lookup has returned a view; the
   * arguments follow the order of those lookups.
   */
  private ActivityActiveTikuV2Binding(@NonNull NestedScrollView rootView,
      @NonNull LottieAnimationView addChatView, @NonNull ImageView ivBottomLayoutLine,
      @NonNull ImageView ivHeader, @NonNull ImageView ivLine, @NonNull ImageView ivTips,
      @NonNull ConstraintLayout layoutBottom, @NonNull MissAngleConstraintLayout layoutMiddle,
      @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tvCheckActive,
      @NonNull MediumBoldTextView tvMaterial, @NonNull MediumBoldTextView tvNews,
      @NonNull TextView tvStudentNumber, @NonNull MediumBoldTextView tvStudy) {
    this.rootView = rootView;
    this.addChatView = addChatView;
    this.ivBottomLayoutLine = ivBottomLayoutLine;
    this.ivHeader = ivHeader;
    this.ivLine = ivLine;
    this.ivTips = ivTips;
    this.layoutBottom = layoutBottom;
    this.layoutMiddle = layoutMiddle;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvCheckActive = tvCheckActive;
    this.tvMaterial = tvMaterial;
    this.tvNews = tvNews;
    this.tvStudentNumber = tvStudentNumber;
    this.tvStudy = tvStudy;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActiveTikuV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActiveTikuV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. Passing parent
    // still lets it build layout params for the root from that container, and the attaching is
    // done by hand on the next step.
    View root = inflater.inflate(R.layout.activity_active_tiku_v2, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the views in a fixed order inside the labelled block. Each absent view records its
   * field name in missingId and breaks out, so only a fully populated binding reaches the
   * constructor. For example, if iv_header is absent, the search stops after ivBottomLayoutLine is
   * found and the message reads Missing required view with ID: ivHeader.
   */
  @NonNull
  public static ActivityActiveTikuV2Binding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.add_chat_view;
      // findViewById searches rootView and its descendants, and the result is cast to the declared
      // type. A view with this ID but of another class fails with a ClassCastException.
      LottieAnimationView addChatView = rootView.findViewById(id);
      if (addChatView == null) {
        missingId = "addChatView";
        break missingId;
      }

      id = R.id.iv_bottom_layout_line;
      ImageView ivBottomLayoutLine = rootView.findViewById(id);
      if (ivBottomLayoutLine == null) {
        missingId = "ivBottomLayoutLine";
        break missingId;
      }

      id = R.id.iv_header;
      ImageView ivHeader = rootView.findViewById(id);
      if (ivHeader == null) {
        missingId = "ivHeader";
        break missingId;
      }

      id = R.id.iv_line;
      ImageView ivLine = rootView.findViewById(id);
      if (ivLine == null) {
        missingId = "ivLine";
        break missingId;
      }

      id = R.id.iv_tips;
      ImageView ivTips = rootView.findViewById(id);
      if (ivTips == null) {
        missingId = "ivTips";
        break missingId;
      }

      id = R.id.layout_bottom;
      ConstraintLayout layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
        missingId = "layoutBottom";
        break missingId;
      }

      id = R.id.layout_middle;
      MissAngleConstraintLayout layoutMiddle = rootView.findViewById(id);
      if (layoutMiddle == null) {
        missingId = "layoutMiddle";
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        missingId = "tv1";
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        missingId = "tv2";
        break missingId;
      }

      id = R.id.tv_check_active;
      TextView tvCheckActive = rootView.findViewById(id);
      if (tvCheckActive == null) {
        missingId = "tvCheckActive";
        break missingId;
      }

      id = R.id.tv_material;
      MediumBoldTextView tvMaterial = rootView.findViewById(id);
      if (tvMaterial == null) {
        missingId = "tvMaterial";
        break missingId;
      }

      id = R.id.tv_news;
      MediumBoldTextView tvNews = rootView.findViewById(id);
      if (tvNews == null) {
        missingId = "tvNews";
        break missingId;
      }

      id = R.id.tv_student_number;
      TextView tvStudentNumber = rootView.findViewById(id);
      if (tvStudentNumber == null) {
        missingId = "tvStudentNumber";
        break missingId;
      }

      id = R.id.tv_study;
      MediumBoldTextView tvStudy = rootView.findViewById(id);
      if (tvStudy == null) {
        missingId = "tvStudy";
        break missingId;
      }

      // rootView is cast to NestedScrollView, so a root of any other class throws a
      // ClassCastException, but only after all lookups succeed.
      return new ActivityActiveTikuV2Binding((NestedScrollView) rootView, addChatView,
          ivBottomLayoutLine, ivHeader, ivLine, ivTips, layoutBottom, layoutMiddle, tv1, tv2,
          tvCheckActive, tvMaterial, tvNews, tvStudentNumber, tvStudy);
    }
    // Reached only through a break, so missingId is always set here; concat joins the prefix with
    // the field name, not the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
