/*
 * Gives typed access to the views of the distribution_activity_rule_dialog layout: a FrameLayout
 * root with a content ConstraintLayout, a close icon, a title, and two rule entries, each a
 * MediumBoldTextView heading plus a TextView detail. Both inflate methods end in bind, and bind
 * fills every field before the private constructor stores them, so no field is null on a built
 * binding.
 */
package com.lorlanex.android.distribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.distribution.R;
import com.lorlanex.android.platform.widgets.text.MediumBoldTextView;

public final class DistributionActivityRuleDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  /**
   * Bound to the id linearLayout2 although it is a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * tv_rule1 must be a MediumBoldTextView, while tv_rule1_detail may be any TextView; the same
   * split holds for the second rule.
   */
  @NonNull
  public final MediumBoldTextView rule1Title;

  @NonNull
  public final TextView rule1Detail;

  @NonNull
  public final MediumBoldTextView rule2Title;

  @NonNull
  public final TextView rule2Detail;

  @NonNull
  public final MediumBoldTextView titleText;

  private DistributionActivityRuleDialogBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView closeIcon, @NonNull ConstraintLayout contentLayout,
      @NonNull MediumBoldTextView rule1Title, @NonNull TextView rule1Detail,
      @NonNull MediumBoldTextView rule2Title, @NonNull TextView rule2Detail,
      @NonNull MediumBoldTextView titleText) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.contentLayout = contentLayout;
    this.rule1Title = rule1Title;
    this.rule1Detail = rule1Detail;
    this.rule2Title = rule2Title;
    this.rule2Detail = rule2Detail;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DistributionActivityRuleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it directly;
   * otherwise it only shapes the root's layout params.
   */
  @NonNull
  public static DistributionActivityRuleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.distribution_activity_rule_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DistributionActivityRuleDialogBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Ids are checked in the order iv_close, linearLayout2, tv_rule1, tv_rule1_detail, tv_rule2,
    // tv_rule2_detail, tv_title. The first missing one breaks to the throw. For example, a layout
    // lacking tv_rule2_detail fails with "Missing required view with ID: tvRule2Detail" and
    // tv_title is never looked up.
    missingId: {
      id = R.id.iv_close;
      ImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        missingId = "ivClose";
        break missingId;
      }

      id = R.id.linearLayout2;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        missingId = "linearLayout2";
        break missingId;
      }

      id = R.id.tv_rule1;
      MediumBoldTextView rule1Title = rootView.findViewById(id);
      if (rule1Title == null) {
        missingId = "tvRule1";
        break missingId;
      }

      id = R.id.tv_rule1_detail;
      TextView rule1Detail = rootView.findViewById(id);
      if (rule1Detail == null) {
        missingId = "tvRule1Detail";
        break missingId;
      }

      id = R.id.tv_rule2;
      MediumBoldTextView rule2Title = rootView.findViewById(id);
      if (rule2Title == null) {
        missingId = "tvRule2";
        break missingId;
      }

      id = R.id.tv_rule2_detail;
      TextView rule2Detail = rootView.findViewById(id);
      if (rule2Detail == null) {
        missingId = "tvRule2Detail";
        break missingId;
      }

      id = R.id.tv_title;
      MediumBoldTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        missingId = "tvTitle";
        break missingId;
      }

      // Requires a FrameLayout root; another root type throws ClassCastException on this cast.
      return new DistributionActivityRuleDialogBinding((FrameLayout) rootView, closeIcon,
          contentLayout, rule1Title, rule1Detail, rule2Title, rule2Detail, titleText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
