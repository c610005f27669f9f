/*
 * Gives typed access to the two children of the distribution_dialog_choose_exam layout: a close
 * icon and a RecyclerView, under a ConstraintLayout root. The inflate overloads load the layout
 * and pass its root to bind, which finds both views and throws if either is absent.
 */
package com.lorlanex.android.distribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.distribution.R;

public final class DistributionDialogChooseExamBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final RecyclerView examRecyclerView;

  private DistributionDialogChooseExamBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeIcon, @NonNull RecyclerView examRecyclerView) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.examRecyclerView = examRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DistributionDialogChooseExamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it directly.
   */
  @NonNull
  public static DistributionDialogChooseExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.distribution_dialog_choose_exam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DistributionDialogChooseExamBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // The close icon is looked up first, so if both ids are missing, only "ivClose" is reported.
    // The list's id is recycler_view, reported as "recyclerView", not as the field name.
    missingId: {
      id = R.id.iv_close;
      ImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        missingId = "ivClose";
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView examRecyclerView = rootView.findViewById(id);
      if (examRecyclerView == null) {
        missingId = "recyclerView";
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new DistributionDialogChooseExamBinding((ConstraintLayout) rootView, closeIcon,
          examRecyclerView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
