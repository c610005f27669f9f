/*
 * Wraps the empty-rank layout: a LinearLayout root and one TextView, btnRank. Every inflate path
 * leads into bind, which looks btnRank up by ID and throws a NullPointerException carrying its
 * resource name when the layout lacks it.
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
 * Binds the views of R.layout.layout_day_exercise_rank_empty.
 */
public final class LayoutDayExerciseRankEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnRank;

  private LayoutDayExerciseRankEmptyBinding(@NonNull LinearLayout rootView, @NonNull TextView btnRank) {
    this.rootView = rootView;
    this.btnRank = btnRank;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDayExerciseRankEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent, so the root gets no
    // parent-derived layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDayExerciseRankEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_day_exercise_rank_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDayExerciseRankEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_rank;
      TextView btnRank = rootView.findViewById(id);
      if (btnRank == null) {
        break missingId;
      }

      // Reached only after btnRank is found. The cast of the root to LinearLayout is unchecked and
      // throws ClassCastException for any other root type.
      return new LayoutDayExerciseRankEmptyBinding((LinearLayout) rootView, btnRank);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
