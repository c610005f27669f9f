/*
 * Binds the six views of the activity_day_exercise_clock_setting layout to public final fields,
 * with a ConstraintLayout as root. Instances come only from bind, reached directly or through the
 * inflate methods. bind looks up each view by ID in a fixed order and throws a
 * NullPointerException naming the first one that is missing.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.platform.widgets.switchbutton.UISwitchButton;
import com.lorlanex.android.tiku.R;

public final class ActivityDayExerciseClockSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so a view of any class with ID line_1 satisfies the lookup.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final UISwitchButton switchRemind;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvRemindLabel;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeLabel;

  private ActivityDayExerciseClockSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull View line1, @NonNull UISwitchButton switchRemind, @NonNull TitleBar titleBar,
      @NonNull TextView tvRemindLabel, @NonNull TextView tvTime, @NonNull TextView tvTimeLabel) {
    this.rootView = rootView;
    this.line1 = line1;
    this.switchRemind = switchRemind;
    this.titleBar = titleBar;
    this.tvRemindLabel = tvRemindLabel;
    this.tvTime = tvTime;
    this.tvTimeLabel = tvTimeLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDayExerciseClockSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDayExerciseClockSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a non-null parent only supplies layout params. A true
    // attachToParent then calls addView on parent, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_day_exercise_clock_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The name in the exception is the field name, not the resource name: a missing line_1 reports
   * line1, and a missing tv_time reports tvTime.
   */
  @NonNull
  public static ActivityDayExerciseClockSettingBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.line_1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        missingId = "line1";
        break missingId;
      }

      id = R.id.switch_remind;
      // findViewById's generic result is cast to UISwitchButton here and to TitleBar below, so a
      // view with one of these IDs but another class throws a ClassCastException.
      UISwitchButton switchRemind = rootView.findViewById(id);
      if (switchRemind == null) {
        missingId = "switchRemind";
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        missingId = "titleBar";
        break missingId;
      }

      id = R.id.tv_remind_label;
      TextView tvRemindLabel = rootView.findViewById(id);
      if (tvRemindLabel == null) {
        missingId = "tvRemindLabel";
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        missingId = "tvTime";
        break missingId;
      }

      id = R.id.tv_time_label;
      TextView tvTimeLabel = rootView.findViewById(id);
      if (tvTimeLabel == null) {
        missingId = "tvTimeLabel";
        break missingId;
      }

      // Reached only when all six lookups found a view; the root cast fails for any class other
      // than ConstraintLayout.
      return new ActivityDayExerciseClockSettingBinding((ConstraintLayout) rootView, line1,
          switchRemind, titleBar, tvRemindLabel, tvTime, tvTimeLabel);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
