/*
 * Gives typed access to fragment_day_exercise, a FrameLayout root with one HqwxRefreshLayout.
 * Either inflate overload ends in bind. bind returns the binding when smart_refresh_layout is
 * found and otherwise throws a NullPointerException with that resource's name.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.lorlanex.android.platform.widgets.pullrefresh.HqwxRefreshLayout;
import com.lorlanex.android.tiku.R;

/**
 * Binds the views of R.layout.fragment_day_exercise.
 */
public final class FragmentDayExerciseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HqwxRefreshLayout smartRefreshLayout;

  private FragmentDayExerciseBinding(@NonNull FrameLayout rootView, @NonNull HqwxRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDayExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDayExerciseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The third argument stays false so the returned view is the layout root, which bind needs;
    // with it true, the inflater would return parent instead.
    View root = inflater.inflate(R.layout.fragment_day_exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDayExerciseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.smart_refresh_layout;
      HqwxRefreshLayout smartRefreshLayout = rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout; any other root type makes bind throw ClassCastException.
      return new FragmentDayExerciseBinding((FrameLayout) rootView, smartRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
