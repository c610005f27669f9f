/*
 * Wraps one comment row: a LinearLayout root holding TextViews tvCommentName, tvCommentLike and
 * tvCommentContent. Callers get an instance from an inflate overload or from bind. bind is the
 * single place that checks the layout: it looks the three views up by ID in that order and stops
 * at the first one absent.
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
 * Binds the views of R.layout.layout_question_comment_item_v2.
 */
public final class LayoutQuestionCommentItemV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCommentName;

  @NonNull
  public final TextView tvCommentLike;

  @NonNull
  public final TextView tvCommentContent;

  private LayoutQuestionCommentItemV2Binding(@NonNull LinearLayout rootView, @NonNull TextView tvCommentName, @NonNull TextView tvCommentLike, @NonNull TextView tvCommentContent) {
    this.rootView = rootView;
    this.tvCommentName = tvCommentName;
    this.tvCommentLike = tvCommentLike;
    this.tvCommentContent = tvCommentContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuestionCommentItemV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuestionCommentItemV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is never passed to the inflater. The root is inflated detached and, if
    // requested, added with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_question_comment_item_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQuestionCommentItemV2Binding bind(@NonNull View rootView) {
    int id;
    // id tracks the view being looked up, and a null result breaks out with id left on that view.
    // For example, the error names tv_comment_like if tv_comment_name was found but
    // tv_comment_like was not; only that first missing ID is reported.
    missingId: {
      id = R.id.tv_comment_name;
      TextView tvCommentName = rootView.findViewById(id);
      if (tvCommentName == null) {
        break missingId;
      }

      id = R.id.tv_comment_like;
      TextView tvCommentLike = rootView.findViewById(id);
      if (tvCommentLike == null) {
        break missingId;
      }

      id = R.id.tv_comment_content;
      TextView tvCommentContent = rootView.findViewById(id);
      if (tvCommentContent == null) {
        break missingId;
      }

      return new LayoutQuestionCommentItemV2Binding((LinearLayout) rootView, tvCommentName, tvCommentLike, tvCommentContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
