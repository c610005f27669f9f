/*
 * Gives typed access to fragment_home_v1, whose root is itself a SwipeRefreshLayout wrapping a
 * RecyclerView. bind looks up recycleView by id and reuses the root for swipeRefreshLayout, so
 * getRoot and the swipeRefreshLayout field return the same object.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.lorlanex.android.tiku.R;

/** Binds the views of R.layout.fragment_home_v1: the home index page's pull-to-refresh list. */
public final class FragmentHomeV1Binding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentHomeV1Binding(@NonNull SwipeRefreshLayout rootView, @NonNull RecyclerView recycleView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.recycleView = recycleView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeV1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeV1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the result is the SwipeRefreshLayout root that bind casts, never
    // the parent.
    View root = inflater.inflate(R.layout.fragment_home_v1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeV1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id used here is recycleView, not recycle_view as in the favourites layout.
      id = R.id.recycleView;
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      // No lookup is needed because the root is the refresh layout, so a root of any other type
      // throws ClassCastException here rather than a NullPointerException.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      return new FragmentHomeV1Binding((SwipeRefreshLayout) rootView, recycleView, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
