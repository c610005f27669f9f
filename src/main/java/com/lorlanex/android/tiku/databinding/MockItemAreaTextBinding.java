/*
 * Wraps a layout whose root is itself a TextView, so the binding holds that one view twice, as
 * rootView and as text.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.lorlanex.android.tiku.R;

/**
 * Binds the views of R.layout.mock_item_area_text.
 */
public final class MockItemAreaTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text;

  private MockItemAreaTextBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MockItemAreaTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MockItemAreaTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is applied by addView below, never by the inflater, and requires a non-null
    // parent when true.
    View root = inflater.inflate(R.layout.mock_item_area_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MockItemAreaTextBinding bind(@NonNull View rootView) {
    // No ID lookup is done: both fields get the same object. Any root that is not a TextView
    // throws ClassCastException rather than a missing-view error.
    return new MockItemAreaTextBinding((TextView) rootView, (TextView) rootView);
  }
}
