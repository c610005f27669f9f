/*
 * Wraps a layout that exposes only its ConstraintLayout root, with no child views to look up. Both
 * inflate overloads end in bind, which checks for null and then casts. The only failures are a
 * null root or a root of another view type.
 */
package com.lorlanex.android.wechatsale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.wechatsale.R;

public final class WechatsaleActivityOfficialAccountDiversionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private WechatsaleActivityOfficialAccountDiversionBinding(
      @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WechatsaleActivityOfficialAccountDiversionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WechatsaleActivityOfficialAccountDiversionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps root as the layout's own top view. Attaching afterwards needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.wechatsale_activity_official_account_diversion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WechatsaleActivityOfficialAccountDiversionBinding bind(@NonNull View rootView) {
    // This check is explicit because no child lookup would otherwise dereference rootView and fail
    // first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WechatsaleActivityOfficialAccountDiversionBinding((ConstraintLayout) rootView);
  }
}
