/*
 * Gives typed access to the home_item_chapter_record row: a LinearLayout root with two
 * LinearLayout groups, a ProgressBar and fifteen TextViews. inflate builds the row and passes its
 * root to bind, which resolves all eighteen child views in a fixed order and updates id before
 * each lookup. The first null lookup breaks out to a single failure path that throws a
 * NullPointerException naming that resource. Only a full set of views reaches the constructor,
 * which stores them without further checks.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.lorlanex.android.tiku.R;

/**
 * Binds the views of R.layout.home_item_chapter_record (the chapter exercise record row).
 */
public final class HomeItemChapterRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * group and groupEmpty are separate LinearLayouts; this class does not decide which one is
   * shown.
   */
  @NonNull
  public final LinearLayout group;

  @NonNull
  public final LinearLayout groupEmpty;

  /**
   * Typed as TextView, like categoryButton, selectButton and btnGoOnExercise, so any TextView
   * subclass in the layout satisfies the field, Button included.
   */
  @NonNull
  public final TextView emptyButton;

  @NonNull
  public final TextView chapterName;

  @NonNull
  public final TextView percent;

  @NonNull
  public final TextView ratio;

  @NonNull
  public final TextView categoryButton;

  @NonNull
  public final TextView selectButton;

  @NonNull
  public final TextView categoryEntry;

  @NonNull
  public final TextView tvCategoryFinishUser;

  @NonNull
  public final TextView tvCategoryFinishTotal;

  @NonNull
  public final TextView tvCategoryFinishPercent;

  /**
   * The only ProgressBar field; its range and progress are left to callers.
   */
  @NonNull
  public final ProgressBar pbCategoryFinish;

  @NonNull
  public final TextView tvTodayQuestion;

  @NonNull
  public final TextView tvTodayTime;

  @NonNull
  public final TextView tvTodayAccuracy;

  @NonNull
  public final TextView tvRecentTime;

  @NonNull
  public final TextView btnGoOnExercise;

  /**
   * Nineteen parameters in lookup order; fifteen are TextViews, so swapping two in a call still
   * compiles and silently binds the wrong view.
   */
  private HomeItemChapterRecordBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout group, @NonNull LinearLayout groupEmpty, @NonNull TextView emptyButton, @NonNull TextView chapterName, @NonNull TextView percent, @NonNull TextView ratio, @NonNull TextView categoryButton, @NonNull TextView selectButton, @NonNull TextView categoryEntry, @NonNull TextView tvCategoryFinishUser, @NonNull TextView tvCategoryFinishTotal, @NonNull TextView tvCategoryFinishPercent, @NonNull ProgressBar pbCategoryFinish, @NonNull TextView tvTodayQuestion, @NonNull TextView tvTodayTime, @NonNull TextView tvTodayAccuracy, @NonNull TextView tvRecentTime, @NonNull TextView btnGoOnExercise) {
    this.rootView = rootView;
    this.group = group;
    this.groupEmpty = groupEmpty;
    this.emptyButton = emptyButton;
    this.chapterName = chapterName;
    this.percent = percent;
    this.ratio = ratio;
    this.categoryButton = categoryButton;
    this.selectButton = selectButton;
    this.categoryEntry = categoryEntry;
    this.tvCategoryFinishUser = tvCategoryFinishUser;
    this.tvCategoryFinishTotal = tvCategoryFinishTotal;
    this.tvCategoryFinishPercent = tvCategoryFinishPercent;
    this.pbCategoryFinish = pbCategoryFinish;
    this.tvTodayQuestion = tvTodayQuestion;
    this.tvTodayTime = tvTodayTime;
    this.tvTodayAccuracy = tvTodayAccuracy;
    this.tvRecentTime = tvRecentTime;
    this.btnGoOnExercise = btnGoOnExercise;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemChapterRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemChapterRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so bind receives the row root rather than parent; when
    // attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.home_item_chapter_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemChapterRecordBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the failure path can read the id of whichever lookup broke
    // out.
    int id;
    missingId: {
      // Lookups run in field order, starting with group, so a row missing both group and percent
      // reports group.
      id = R.id.group;
      LinearLayout group = rootView.findViewById(id);
      if (group == null) {
        break missingId;
      }

      id = R.id.group_empty;
      LinearLayout groupEmpty = rootView.findViewById(id);
      if (groupEmpty == null) {
        break missingId;
      }

      id = R.id.empty_button;
      TextView emptyButton = rootView.findViewById(id);
      if (emptyButton == null) {
        break missingId;
      }

      id = R.id.chapter_name;
      TextView chapterName = rootView.findViewById(id);
      if (chapterName == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percent = rootView.findViewById(id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.ratio;
      TextView ratio = rootView.findViewById(id);
      if (ratio == null) {
        break missingId;
      }

      id = R.id.category_button;
      TextView categoryButton = rootView.findViewById(id);
      if (categoryButton == null) {
        break missingId;
      }

      id = R.id.select_button;
      TextView selectButton = rootView.findViewById(id);
      if (selectButton == null) {
        break missingId;
      }

      id = R.id.category_entry;
      TextView categoryEntry = rootView.findViewById(id);
      if (categoryEntry == null) {
        break missingId;
      }

      // The category finish views are checked as a run. For example, if only
      // tv_category_finish_total is absent, user has already passed and the error names
      // tv_category_finish_total.
      id = R.id.tv_category_finish_user;
      TextView tvCategoryFinishUser = rootView.findViewById(id);
      if (tvCategoryFinishUser == null) {
        break missingId;
      }

      id = R.id.tv_category_finish_total;
      TextView tvCategoryFinishTotal = rootView.findViewById(id);
      if (tvCategoryFinishTotal == null) {
        break missingId;
      }

      id = R.id.tv_category_finish_percent;
      TextView tvCategoryFinishPercent = rootView.findViewById(id);
      if (tvCategoryFinishPercent == null) {
        break missingId;
      }

      // findViewById is generic, so an id pointing at a view that is not a ProgressBar throws
      // ClassCastException at this assignment rather than breaking out.
      id = R.id.pb_category_finish;
      ProgressBar pbCategoryFinish = rootView.findViewById(id);
      if (pbCategoryFinish == null) {
        break missingId;
      }

      id = R.id.tv_today_question;
      TextView tvTodayQuestion = rootView.findViewById(id);
      if (tvTodayQuestion == null) {
        break missingId;
      }

      id = R.id.tv_today_time;
      TextView tvTodayTime = rootView.findViewById(id);
      if (tvTodayTime == null) {
        break missingId;
      }

      id = R.id.tv_today_accuracy;
      TextView tvTodayAccuracy = rootView.findViewById(id);
      if (tvTodayAccuracy == null) {
        break missingId;
      }

      id = R.id.tv_recent_time;
      TextView tvRecentTime = rootView.findViewById(id);
      if (tvRecentTime == null) {
        break missingId;
      }

      // Last lookup; passing it means all eighteen views exist.
      id = R.id.btn_go_on_exercise;
      TextView btnGoOnExercise = rootView.findViewById(id);
      if (btnGoOnExercise == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after every child lookup, so a wrong root type
      // surfaces as ClassCastException even when all views exist.
      return new HomeItemChapterRecordBinding((LinearLayout) rootView, group, groupEmpty, emptyButton, chapterName, percent, ratio, categoryButton, selectButton, categoryEntry, tvCategoryFinishUser, tvCategoryFinishTotal, tvCategoryFinishPercent, pbCategoryFinish, tvTodayQuestion, tvTodayTime, tvTodayAccuracy, tvRecentTime, btnGoOnExercise);
    }
    // Reached only through a break; getResourceName turns the failing id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
