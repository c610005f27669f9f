/*
 * Wraps the empty-comment layout, holding its LinearLayout root and two TextViews. Both inflate
 * overloads end in bind, which can also be called on a view inflated elsewhere. bind finds each
 * child by ID in a fixed order and stops at the first one missing.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.lorlanex.android.tiku.R;

/**
 * Binds the views of R.layout.layout_day_exercise_comment_empty.
 */
public final class LayoutDayExerciseCommentEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAddComment;

  @NonNull
  public final TextView tvCommentEmpty;

  private LayoutDayExerciseCommentEmptyBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAddComment, @NonNull TextView tvCommentEmpty) {
    this.rootView = rootView;
    this.tvAddComment = tvAddComment;
    this.tvCommentEmpty = tvCommentEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDayExerciseCommentEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDayExerciseCommentEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build the root's layout params. Attaching is
    // left to the next step, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_day_exercise_comment_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDayExerciseCommentEmptyBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the missing view, so the error below
    // names that ID. For example, it names tv_comment_empty when only tvAddComment is found.
    missingId: {
      id = R.id.tv_add_comment;
      TextView tvAddComment = rootView.findViewById(id);
      if (tvAddComment == null) {
        break missingId;
      }

      id = R.id.tv_comment_empty;
      TextView tvCommentEmpty = rootView.findViewById(id);
      if (tvCommentEmpty == null) {
        break missingId;
      }

      return new LayoutDayExerciseCommentEmptyBinding((LinearLayout) rootView, tvAddComment, tvCommentEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
