/*
 * Finds the area screen's RecyclerView under a LinearLayout root; both inflate forms finish in
 * bind, which throws if the list is absent.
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

/**
 * Binds the views of R.layout.activity_mock_area.
 */
public final class ActivityMockAreaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Named recyclerView, matching this layout's id, unlike the recycleView used by the material
   * layouts.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private ActivityMockAreaBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMockAreaBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMockAreaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent shapes only the layout parameters during inflation; the root is added to it
    // afterwards when attachToParent is true, which fails on a null parent.
    View root = inflater.inflate(R.layout.activity_mock_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMockAreaBinding bind(@NonNull View rootView) {
    int id;
    // Leaving the block through the break keeps id set to the missing view for the message below.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityMockAreaBinding((LinearLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
