/*
 * Gives typed access to the views of the distribution_activity_rule_dialog_v2 layout: a
 * FrameLayout root with a content ConstraintLayout, a close icon, a RecyclerView for the content,
 * and a MediumBoldTextView title. The inflate overloads load the layout and hand the root to bind.
 * bind resolves all four children before constructing, so every field is non-null.
 */
package com.lorlanex.android.distribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.distribution.R;
import com.lorlanex.android.platform.widgets.text.MediumBoldTextView;

public final class DistributionActivityRuleDialogV2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Only the RecyclerView is bound here; its adapter and layout manager must be set by whatever
   * code uses this binding.
   */
  @NonNull
  public final RecyclerView contentRecyclerView;

  @NonNull
  public final MediumBoldTextView titleText;

  private DistributionActivityRuleDialogV2Binding(@NonNull FrameLayout rootView,
      @NonNull ImageView closeIcon, @NonNull ConstraintLayout contentLayout,
      @NonNull RecyclerView contentRecyclerView, @NonNull MediumBoldTextView titleText) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.contentLayout = contentLayout;
    this.contentRecyclerView = contentRecyclerView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DistributionActivityRuleDialogV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since addView is called on it unchecked; with
   * false, the caller attaches getRoot() itself.
   */
  @NonNull
  public static DistributionActivityRuleDialogV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.distribution_activity_rule_dialog_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DistributionActivityRuleDialogV2Binding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Stops at the first absent id, in the order iv_close, linearLayout2, recycler_view_content,
    // tv_title. The message uses that id in camelCase, for example "recyclerViewContent" for the
    // content list.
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

      id = R.id.recycler_view_content;
      RecyclerView contentRecyclerView = rootView.findViewById(id);
      if (contentRecyclerView == null) {
        missingId = "recyclerViewContent";
        break missingId;
      }

      id = R.id.tv_title;
      MediumBoldTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        missingId = "tvTitle";
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new DistributionActivityRuleDialogV2Binding((FrameLayout) rootView, closeIcon,
          contentLayout, contentRecyclerView, titleText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
