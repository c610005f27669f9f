/*
 * Gives typed access to fragment_category_favorite, a FrameLayout root with a RecyclerView and a
 * LoadingDataStatusView. Only the three-argument inflate exists, so callers always pass parent and
 * attachToParent. It delegates to bind, which checks each child in turn.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.tiku.R;

/**
 * Binds the views of R.layout.fragment_category_favorite: a category's favourites tree and its
 * loading, empty and error view.
 */
public final class FragmentCategoryFavoriteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final LoadingDataStatusView statusView;

  private FragmentCategoryFavoriteBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recycleView, @NonNull LoadingDataStatusView statusView) {
    this.rootView = rootView;
    this.recycleView = recycleView;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_category_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryFavoriteBinding bind(@NonNull View rootView) {
    // A missing view is reported by its field name, not by the resource name from Resources, so no
    // resource lookup runs on the failure path.
    RecyclerView recycleView = rootView.findViewById(R.id.recycle_view);
    if (recycleView == null) {
      throw new NullPointerException("Missing required view with ID: recycleView");
    }
    // Checked only after recycleView is found, so a layout missing both views reports recycleView.
    LoadingDataStatusView statusView = rootView.findViewById(R.id.status_view);
    if (statusView == null) {
      throw new NullPointerException("Missing required view with ID: statusView");
    }
    // Reached only when both lookups succeeded; the root cast throws ClassCastException for a root
    // that is not a FrameLayout.
    return new FragmentCategoryFavoriteBinding((FrameLayout) rootView, recycleView, statusView);
  }
}
