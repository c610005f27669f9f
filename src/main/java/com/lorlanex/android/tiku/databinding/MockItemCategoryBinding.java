/*
 * Wraps a category row: a LinearLayout root holding TextViews categoryName, dateTime and action,
 * plus a plain View, divider. Callers obtain it from an inflate overload or from bind, and bind
 * alone validates the layout. It resolves the four children by ID in order and stops at the first
 * absent one.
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
 * Binds the views of R.layout.mock_item_category.
 */
public final class MockItemCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final TextView action;

  @NonNull
  public final View divider;

  private MockItemCategoryBinding(@NonNull LinearLayout rootView, @NonNull TextView categoryName, @NonNull TextView dateTime, @NonNull TextView action, @NonNull View divider) {
    this.rootView = rootView;
    this.categoryName = categoryName;
    this.dateTime = dateTime;
    this.action = action;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MockItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MockItemCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with the parent but attach false gives the root parent-derived layout params and
    // leaves attaching to the addView below.
    View root = inflater.inflate(R.layout.mock_item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MockItemCategoryBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id left on the failing view. For example, a layout with
    // category_name and date_time but no action reports action, whatever the state of divider.
    missingId: {
      id = R.id.category_name;
      TextView categoryName = rootView.findViewById(id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.date_time;
      TextView dateTime = rootView.findViewById(id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.action;
      TextView action = rootView.findViewById(id);
      if (action == null) {
        break missingId;
      }

      id = R.id.divider;
      // divider is looked up as a plain View, so any view type under that ID is accepted.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      return new MockItemCategoryBinding((LinearLayout) rootView, categoryName, dateTime, action, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
