/*
 * Binds the exam group section: a LinearLayout root that wraps a second LinearLayout,
 * cardContainer, into which callers can place exam cards. inflate and bind work as in the other
 * bindings. bind checks only card_container, so the layout needs nothing else with an id for
 * binding to succeed.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.lorlanex.android.tiku.R;

/**
 * Binds the views of R.layout.home_item_exam_group (the exam cards of the category).
 */
public final class HomeItemExamGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * cardContainer is a separate LinearLayout inside the root. Children added to it sit within the
   * root's own layout and leave any other views in the root untouched.
   */
  @NonNull
  public final LinearLayout cardContainer;

  private HomeItemExamGroupBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cardContainer) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemExamGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with no parent. The root therefore gets no layout params from a
    // container until it is added to one later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemExamGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_item_exam_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemExamGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_container;
      LinearLayout cardContainer = rootView.findViewById(id);
      if (cardContainer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. The same type is used for cardContainer, but the two are
      // distinct views found by different means.
      return new HomeItemExamGroupBinding((LinearLayout) rootView, cardContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
