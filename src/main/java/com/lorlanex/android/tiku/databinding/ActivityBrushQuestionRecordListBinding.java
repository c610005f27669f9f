/*
 * Exposes the five views of the activity_brush_question_record_list layout: a LinearLayout root
 * holding a ListView, a CryErrorPage, two TextViews and a SwipeRefreshLayout. inflate loads the
 * layout and delegates to bind. bind finds each view by ID and builds the binding only when all
 * five exist; otherwise it throws a NullPointerException with the first absent field name.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.ui.CryErrorPage;

public final class ActivityBrushQuestionRecordListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView brushRecordListview;

  @NonNull
  public final CryErrorPage errorPage;

  @NonNull
  public final TextView leftTitleView;

  @NonNull
  public final TextView middleTitleView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private ActivityBrushQuestionRecordListBinding(@NonNull LinearLayout rootView,
      @NonNull ListView brushRecordListview, @NonNull CryErrorPage errorPage,
      @NonNull TextView leftTitleView, @NonNull TextView middleTitleView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.brushRecordListview = brushRecordListview;
    this.errorPage = errorPage;
    this.leftTitleView = leftTitleView;
    this.middleTitleView = middleTitleView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  /**
   * Returns the root given to bind, typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrushQuestionRecordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrushQuestionRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so layout params can be built from it. Attaching is left to the explicit
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_brush_question_record_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If error_page is absent, brushRecordListview is found first, then the search stops and the
   * message ends with errorPage; later views are not checked.
   */
  @NonNull
  public static ActivityBrushQuestionRecordListBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.brush_record_listview;
      ListView brushRecordListview = rootView.findViewById(id);
      if (brushRecordListview == null) {
        missingId = "brushRecordListview";
        break missingId;
      }

      id = R.id.error_page;
      CryErrorPage errorPage = rootView.findViewById(id);
      if (errorPage == null) {
        missingId = "errorPage";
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

      // Unlike the other four IDs, this one is taken from com.android.tiku.selfstudy.R, so the
      // layout's SwipeRefreshLayout must use that ID.
      id = com.android.tiku.selfstudy.R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        missingId = "swipeRefreshLayout";
        break missingId;
      }

      // The root must be a LinearLayout. The cast is not checked until here, after all lookups
      // have succeeded.
      return new ActivityBrushQuestionRecordListBinding((LinearLayout) rootView, brushRecordListview,
          errorPage, leftTitleView, middleTitleView, swipeRefreshLayout);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
