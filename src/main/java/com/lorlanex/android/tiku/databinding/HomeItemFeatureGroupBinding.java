/*
 * Binds the feature section, a LinearLayout root holding the RecyclerView of feature tiles and a
 * RecyclerScrollIndicator. The binding only finds the two views. Setting the adapter and tying the
 * indicator to the list's scrolling are left to whoever uses it. inflate hands the new root to
 * bind, which resolves both views or throws a NullPointerException naming the missing id.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.ui.home.widget.RecyclerScrollIndicator;

/**
 * Binds the views of R.layout.home_item_feature_group (the feature tiles and their scroll indicator).
 */
public final class HomeItemFeatureGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The RecyclerView is exposed as found, with no adapter or layout manager set here, so callers
   * must configure it before it shows any tiles.
   */
  @NonNull
  public final RecyclerView recycleView;

  /**
   * findViewById's generic return is cast to RecyclerScrollIndicator. The view with id indicator
   * must be of that class, or the lookup fails with a ClassCastException rather than the
   * missing-id message.
   */
  @NonNull
  public final RecyclerScrollIndicator indicator;

  private HomeItemFeatureGroupBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recycleView, @NonNull RecyclerScrollIndicator indicator) {
    this.rootView = rootView;
    this.recycleView = recycleView;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemFeatureGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemFeatureGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_item_feature_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemFeatureGroupBinding bind(@NonNull View rootView) {
    int id;
    // The recycler is looked up before the indicator. A layout lacking both reports recycle_view,
    // since the first failed lookup leaves the block.
    missingId: {
      id = R.id.recycle_view;
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.indicator;
      RecyclerScrollIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the feature group layout must use one as its
      // outermost view.
      return new HomeItemFeatureGroupBinding((LinearLayout) rootView, recycleView, indicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
