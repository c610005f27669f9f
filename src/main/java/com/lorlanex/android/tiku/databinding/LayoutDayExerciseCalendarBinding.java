/*
 * Binds the day exercise calendar panel. It holds a LinearLayout root with day, month and streak
 * texts, a row of four participant images with a people count, a CalendarView, and a
 * ConstraintLayout section showing a label, a paper name and an exercise action. inflate builds
 * the panel and bind resolves all fourteen views by id in layout order. The first missing id
 * aborts binding with a NullPointerException that names it. The fields are final, so one binding
 * refers to one panel for its whole lifetime.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.haibin.calendarview.CalendarView;
import com.lorlanex.android.tiku.R;

/**
 * Binds the views of R.layout.layout_day_exercise_calendar.
 */
public final class LayoutDayExerciseCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvDaysClock;

  /**
   * imagesLayout and the four images are bound separately. The layout must always contain image1
   * through image4, even when fewer images are filled in, and each must be an ImageView.
   */
  @NonNull
  public final LinearLayout imagesLayout;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image4;

  @NonNull
  public final TextView tvClockPeople;

  /**
   * CalendarView is the com.haibin.calendarview class, not android.widget.CalendarView. The view
   * with id calendar_view must be of that library type.
   */
  @NonNull
  public final CalendarView calendarView;

  /**
   * homeworkLayout is a ConstraintLayout while the root is a LinearLayout. The two are different
   * view types bound under different ids.
   */
  @NonNull
  public final ConstraintLayout homeworkLayout;

  @NonNull
  public final TextView tvDakaLabel;

  @NonNull
  public final TextView tvPaperName;

  @NonNull
  public final TextView tvExercise;

  private LayoutDayExerciseCalendarBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDay, @NonNull TextView tvMonth, @NonNull TextView tvDaysClock, @NonNull LinearLayout imagesLayout, @NonNull ImageView image1, @NonNull ImageView image2, @NonNull ImageView image3, @NonNull ImageView image4, @NonNull TextView tvClockPeople, @NonNull CalendarView calendarView, @NonNull ConstraintLayout homeworkLayout, @NonNull TextView tvDakaLabel, @NonNull TextView tvPaperName, @NonNull TextView tvExercise) {
    this.rootView = rootView;
    this.tvDay = tvDay;
    this.tvMonth = tvMonth;
    this.tvDaysClock = tvDaysClock;
    this.imagesLayout = imagesLayout;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.tvClockPeople = tvClockPeople;
    this.calendarView = calendarView;
    this.homeworkLayout = homeworkLayout;
    this.tvDakaLabel = tvDakaLabel;
    this.tvPaperName = tvPaperName;
    this.tvExercise = tvExercise;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDayExerciseCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDayExerciseCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with parent but without attaching keeps the returned view as the panel's own
    // LinearLayout root. The root is attached only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_day_exercise_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDayExerciseCalendarBinding bind(@NonNull View rootView) {
    int id;
    // Fourteen lookups run from tv_day to tv_exercise. If image3 is missing, id equals R.id.image3
    // when the break fires, the exception names image3, and image4 and the nine lookups after it
    // never run.
    missingId: {
      id = R.id.tv_day;
      TextView tvDay = rootView.findViewById(id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView tvMonth = rootView.findViewById(id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tv_days_clock;
      TextView tvDaysClock = rootView.findViewById(id);
      if (tvDaysClock == null) {
        break missingId;
      }

      id = R.id.images_layout;
      LinearLayout imagesLayout = rootView.findViewById(id);
      if (imagesLayout == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = rootView.findViewById(id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = rootView.findViewById(id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image3;
      ImageView image3 = rootView.findViewById(id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.image4;
      ImageView image4 = rootView.findViewById(id);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.tv_clock_people;
      TextView tvClockPeople = rootView.findViewById(id);
      if (tvClockPeople == null) {
        break missingId;
      }

      // findViewById's generic result is cast to the library CalendarView. Another view type under
      // calendar_view throws a ClassCastException before the null check is reached.
      id = R.id.calendar_view;
      CalendarView calendarView = rootView.findViewById(id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.homework_layout;
      ConstraintLayout homeworkLayout = rootView.findViewById(id);
      if (homeworkLayout == null) {
        break missingId;
      }

      id = R.id.tv_daka_label;
      TextView tvDakaLabel = rootView.findViewById(id);
      if (tvDakaLabel == null) {
        break missingId;
      }

      id = R.id.tv_paper_name;
      TextView tvPaperName = rootView.findViewById(id);
      if (tvPaperName == null) {
        break missingId;
      }

      id = R.id.tv_exercise;
      TextView tvExercise = rootView.findViewById(id);
      if (tvExercise == null) {
        break missingId;
      }

      // Nine arguments are TextViews and four are ImageViews. The argument order must match the
      // constructor exactly, since swapping two of the same type compiles but binds the wrong
      // fields.
      return new LayoutDayExerciseCalendarBinding((LinearLayout) rootView, tvDay, tvMonth, tvDaysClock, imagesLayout, image1, image2, image3, image4, tvClockPeople, calendarView, homeworkLayout, tvDakaLabel, tvPaperName, tvExercise);
    }
    // id still holds the id of the failed lookup, so Resources can report it by name, for example
    // tv_daka_label, in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
