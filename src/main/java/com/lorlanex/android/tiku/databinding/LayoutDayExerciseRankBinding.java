/*
 * Wraps the rank layout, whose LinearLayout root contains a second LinearLayout, rankList. The
 * inflate overloads inflate the layout without attaching, add it to the parent only when asked,
 * and hand it to bind, which also works on an existing view.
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
 * Binds the views of R.layout.layout_day_exercise_rank.
 */
public final class LayoutDayExerciseRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rankList;

  private LayoutDayExerciseRankBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rankList) {
    this.rootView = rootView;
    this.rankList = rankList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDayExerciseRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDayExerciseRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_day_exercise_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDayExerciseRankBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rank_list;
      // rankList is the only required child. If it is absent, the labeled block is left and the
      // ID's resource name goes into the exception message.
      LinearLayout rankList = rootView.findViewById(id);
      if (rankList == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayout throws
      // ClassCastException here.
      return new LayoutDayExerciseRankBinding((LinearLayout) rootView, rankList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
