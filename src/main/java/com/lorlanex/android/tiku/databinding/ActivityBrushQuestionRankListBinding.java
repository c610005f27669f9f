/*
 * Holds the ten views of the activity_brush_question_rank_list layout, rooted in a LinearLayout,
 * as public final fields. Callers get an instance only from bind, either directly or through the
 * inflate methods. bind fills every field or throws a NullPointerException that names the first
 * view not found. One of the ten IDs comes from a different R class than the rest, so the layout
 * must carry that ID for the binding to succeed.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.tiku.R;

public final class ActivityBrushQuestionRankListBinding implements ViewBinding {
  /**
   * The view handed to bind, returned by getRoot. rootQuestionRankView is found separately by ID,
   * and since findViewById also checks the view it is called on, it may be this same view or one
   * inside it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView brushRankListview;

  @NonNull
  public final TextView brushRankOwnAnswerNumber;

  @NonNull
  public final TextView brushRankOwnRankNumber;

  @NonNull
  public final ImageView indexImage;

  @NonNull
  public final TextView leftTitleView;

  @NonNull
  public final TextView middleTitleView;

  @NonNull
  public final TextView rightTitleView;

  @NonNull
  public final LinearLayout rootQuestionRankView;

  @NonNull
  public final ImageView shareTitleView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Private: bind is the only caller, so the ten references arrive already checked for null.
   */
  private ActivityBrushQuestionRankListBinding(@NonNull LinearLayout rootView,
      @NonNull ListView brushRankListview, @NonNull TextView brushRankOwnAnswerNumber,
      @NonNull TextView brushRankOwnRankNumber, @NonNull ImageView indexImage,
      @NonNull TextView leftTitleView, @NonNull TextView middleTitleView,
      @NonNull TextView rightTitleView, @NonNull LinearLayout rootQuestionRankView,
      @NonNull ImageView shareTitleView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.brushRankListview = brushRankListview;
    this.brushRankOwnAnswerNumber = brushRankOwnAnswerNumber;
    this.brushRankOwnRankNumber = brushRankOwnRankNumber;
    this.indexImage = indexImage;
    this.leftTitleView = leftTitleView;
    this.middleTitleView = middleTitleView;
    this.rightTitleView = rightTitleView;
    this.rootQuestionRankView = rootQuestionRankView;
    this.shareTitleView = shareTitleView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrushQuestionRankListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrushQuestionRankListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and a possibly null parent. A given parent only shapes the
    // root's layout params, and the manual addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_brush_question_rank_list, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup that returns null stores its field name and leaves the labelled block; getting
   * through all ten lookups reaches the constructor. With index_image absent, the first three
   * lookups succeed and the exception reads Missing required view with ID: indexImage.
   */
  @NonNull
  public static ActivityBrushQuestionRankListBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.brush_rank_listview;
      ListView brushRankListview = rootView.findViewById(id);
      if (brushRankListview == null) {
        missingId = "brushRankListview";
        break missingId;
      }

      id = R.id.brush_rank_own_answer_number;
      TextView brushRankOwnAnswerNumber = rootView.findViewById(id);
      if (brushRankOwnAnswerNumber == null) {
        missingId = "brushRankOwnAnswerNumber";
        break missingId;
      }

      id = R.id.brush_rank_own_rank_number;
      TextView brushRankOwnRankNumber = rootView.findViewById(id);
      if (brushRankOwnRankNumber == null) {
        missingId = "brushRankOwnRankNumber";
        break missingId;
      }

      id = R.id.index_image;
      ImageView indexImage = rootView.findViewById(id);
      if (indexImage == null) {
        missingId = "indexImage";
        break missingId;
      }

      id = R.id.left_title_view;
      TextView leftTitleView = rootView.findViewById(id);
      if (leftTitleView == null) {
        missingId = "leftTitleView";
        break missingId;
      }

      id = R.id.middle_title_view;
      TextView middleTitleView = rootView.findViewById(id);
      if (middleTitleView == null) {
        missingId = "middleTitleView";
        break missingId;
      }

      id = R.id.right_title_view;
      TextView rightTitleView = rootView.findViewById(id);
      if (rightTitleView == null) {
        missingId = "rightTitleView";
        break missingId;
      }

      id = R.id.root_question_rank_view;
      LinearLayout rootQuestionRankView = rootView.findViewById(id);
      if (rootQuestionRankView == null) {
        missingId = "rootQuestionRankView";
        break missingId;
      }

      id = R.id.share_title_view;
      ImageView shareTitleView = rootView.findViewById(id);
      if (shareTitleView == null) {
        missingId = "shareTitleView";
        break missingId;
      }

      // This ID is read from com.android.tiku.selfstudy.R instead of this module's R. The lookup
      // succeeds only if the layout's refresh view uses the ID from that class.
      id = com.android.tiku.selfstudy.R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        missingId = "swipeRefreshLayout";
        break missingId;
      }

      // The cast to LinearLayout fails with a ClassCastException if bind receives a root of
      // another class.
      return new ActivityBrushQuestionRankListBinding((LinearLayout) rootView, brushRankListview,
          brushRankOwnAnswerNumber, brushRankOwnRankNumber, indexImage, leftTitleView,
          middleTitleView, rightTitleView, rootQuestionRankView, shareTitleView, swipeRefreshLayout);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
