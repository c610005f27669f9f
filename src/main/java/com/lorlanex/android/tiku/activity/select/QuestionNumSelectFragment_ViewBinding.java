/*
 * Sets the fragment's eleven button fields from a view tree and clears them again on unbind. The
 * constructor fills every field at once, so the layout must hold each id as a TextView. unbind
 * must run exactly once; after it, all of the fragment's fields are null.
 */
package com.lorlanex.android.tiku.activity.select;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlanex.android.tiku.R;

/**
 * Binds QuestionNumSelectFragment's count buttons and its start, continue and start-again buttons
 * (ButterKnife's binding of the fragment's @BindView fields).
 */
public class QuestionNumSelectFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a second unbind is caught.
   */
  private QuestionNumSelectFragment target;

  public QuestionNumSelectFragment_ViewBinding(QuestionNumSelectFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or its view is not a TextView, naming the field in
    // the message.
    target.request_all = Utils.findRequiredViewAsType(source, R.id.request_all, "field 'request_all'", TextView.class);
    target.request_num_5 = Utils.findRequiredViewAsType(source, R.id.request_num_5, "field 'request_num_5'", TextView.class);
    target.request_num_10 = Utils.findRequiredViewAsType(source, R.id.request_num_10, "field 'request_num_10'", TextView.class);
    target.request_num_15 = Utils.findRequiredViewAsType(source, R.id.request_num_15, "field 'request_num_15'", TextView.class);
    target.request_num_20 = Utils.findRequiredViewAsType(source, R.id.request_num_20, "field 'request_num_20'", TextView.class);
    target.request_num_30 = Utils.findRequiredViewAsType(source, R.id.request_num_30, "field 'request_num_30'", TextView.class);
    target.request_num_40 = Utils.findRequiredViewAsType(source, R.id.request_num_40, "field 'request_num_40'", TextView.class);
    target.request_num_50 = Utils.findRequiredViewAsType(source, R.id.request_num_50, "field 'request_num_50'", TextView.class);
    // The last three fields are the action buttons rather than count buttons.
    target.tvStartExercise = Utils.findRequiredViewAsType(source, R.id.tv_start_exercise, "field 'tvStartExercise'", TextView.class);
    target.tvContinueExercise = Utils.findRequiredViewAsType(source, R.id.tv_continue_exercise, "field 'tvContinueExercise'", TextView.class);
    target.tvStartExerciseAgain = Utils.findRequiredViewAsType(source, R.id.tv_start_exercise_again, "field 'tvStartExerciseAgain'", TextView.class);
  }

  @Override
  public void unbind() {
    QuestionNumSelectFragment target = this.target;
    // A second unbind fails here rather than quietly nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's hold on the old view tree, so that tree can be freed
    // after the view is destroyed.
    target.request_all = null;
    target.request_num_5 = null;
    target.request_num_10 = null;
    target.request_num_15 = null;
    target.request_num_20 = null;
    target.request_num_30 = null;
    target.request_num_40 = null;
    target.request_num_50 = null;
    target.tvStartExercise = null;
    target.tvContinueExercise = null;
    target.tvStartExerciseAgain = null;
  }
}
