/*
 * Holds the day exercise row's LinearLayout root and the four TextViews inside it, one of which
 * serves as the exercise button. inflate creates the row and hands it to bind. bind looks the
 * views up in a fixed order and stops at the first one that is missing. All fields are final and
 * set once by the private constructor, so each binding refers to exactly one inflated row.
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
 * Binds the views of R.layout.home_item_day_exercise (the day exercise row).
 */
public final class HomeItemDayExerciseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDays;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvPracticeName;

  /**
   * btnExercise is typed as TextView. The view with id btn_exercise must therefore be a TextView
   * or a subclass of it; otherwise findViewById's generic cast throws a ClassCastException.
   */
  @NonNull
  public final TextView btnExercise;

  private HomeItemDayExerciseBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDays, @NonNull TextView tvCount, @NonNull TextView tvPracticeName, @NonNull TextView btnExercise) {
    this.rootView = rootView;
    this.tvDays = tvDays;
    this.tvCount = tvCount;
    this.tvPracticeName = tvPracticeName;
    this.btnExercise = btnExercise;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemDayExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemDayExerciseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params here. When attachToParent is true the root is
    // added by addView, so a null parent cannot be combined with attaching.
    View root = inflater.inflate(R.layout.home_item_day_exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemDayExerciseBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order tv_days, tv_count, tv_practice_name, btn_exercise. If tv_count is
    // missing, id still equals R.id.tv_count when the block is left, so the exception names
    // tv_count and the two later lookups never run.
    missingId: {
      id = R.id.tv_days;
      TextView tvDays = rootView.findViewById(id);
      if (tvDays == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_practice_name;
      TextView tvPracticeName = rootView.findViewById(id);
      if (tvPracticeName == null) {
        break missingId;
      }

      id = R.id.btn_exercise;
      TextView btnExercise = rootView.findViewById(id);
      if (btnExercise == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. A different root type would fail
      // here rather than with the missing-id message.
      return new HomeItemDayExerciseBinding((LinearLayout) rootView, tvDays, tvCount, tvPracticeName, btnExercise);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
