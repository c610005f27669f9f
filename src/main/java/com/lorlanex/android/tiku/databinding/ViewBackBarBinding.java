/*
 * Wraps the back bar's RelativeLayout root with its arrow title and middle title texts. Only bind
 * is offered, so callers pass a root that is already inflated.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.lorlanex.android.tiku.R;

/**
 * Binds the views of R.layout.view_back_bar, the back-arrow header that act_setting, act_wanren
 * and act_chapter_exercise_v2 include as their header.
 */
public final class ViewBackBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvArrowTitle;

  @NonNull
  public final TextView tvMiddleTitle;

  private ViewBackBarBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvArrowTitle,
      @NonNull TextView tvMiddleTitle) {
    this.rootView = rootView;
    this.tvArrowTitle = tvArrowTitle;
    this.tvMiddleTitle = tvMiddleTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBackBarBinding bind(@NonNull View rootView) {
    // The views are checked in order, so a missing tvArrowTitle is reported before tvMiddleTitle
    // is looked up.
    TextView tvArrowTitle = rootView.findViewById(R.id.tv_arrow_title);
    if (tvArrowTitle == null) {
      // Unlike the other bindings, the message carries the field name as a fixed string rather
      // than a resource name looked up at run time.
      throw new NullPointerException("Missing required view with ID: tvArrowTitle");
    }
    TextView tvMiddleTitle = rootView.findViewById(R.id.tv_middle_title);
    if (tvMiddleTitle == null) {
      throw new NullPointerException("Missing required view with ID: tvMiddleTitle");
    }
    // The root must be a RelativeLayout, or the cast throws.
    return new ViewBackBarBinding((RelativeLayout) rootView, tvArrowTitle, tvMiddleTitle);
  }
}
