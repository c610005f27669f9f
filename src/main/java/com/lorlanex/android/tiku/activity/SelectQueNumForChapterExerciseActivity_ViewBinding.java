/*
 * ButterKnife view binder for SelectQueNumForChapterExerciseActivity. The constructor fills
 * nineteen view fields on the activity by id from the given root, and unbind sets each one back to
 * null.
 */
package com.lorlanex.android.tiku.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.ui.SwitchButton;

public class SelectQueNumForChapterExerciseActivity_ViewBinding implements Unbinder {
  private SelectQueNumForChapterExerciseActivity target;

  @UiThread
  public SelectQueNumForChapterExerciseActivity_ViewBinding(SelectQueNumForChapterExerciseActivity target,
      View source) {
    this.target = target;

    // Each typed lookup throws if the id is missing from the layout or its view is not of the
    // named class; the quoted field name goes into that message.
    target.mTvArrowTitle = Utils.findRequiredViewAsType(source, R.id.tv_arrow_title, "field 'mTvArrowTitle'", TextView.class);
    target.mTvMiddleTitle = Utils.findRequiredViewAsType(source, R.id.tv_middle_title, "field 'mTvMiddleTitle'", TextView.class);
    // The two switches are bound from ids sw_tip and sw_tip_2, so field names and ids do not match
    // one to one. A layout change must keep these ids.
    target.mSwitchOnlyUndo = Utils.findRequiredViewAsType(source, R.id.sw_tip, "field 'mSwitchOnlyUndo'", SwitchButton.class);
    target.mSwitchReciteMode = Utils.findRequiredViewAsType(source, R.id.sw_tip_2, "field 'mSwitchReciteMode'", SwitchButton.class);
    target.gv_question_type = Utils.findRequiredViewAsType(source, R.id.gv_question_type, "field 'gv_question_type'", GridView.class);
    // The eight request_num fields are separate TextViews, one per id, not a collection. Adding a
    // count means a new id, a new field and a pair of lines, here and in unbind.
    target.request_num_5 = Utils.findRequiredViewAsType(source, R.id.request_num_5, "field 'request_num_5'", TextView.class);
    target.request_num_10 = Utils.findRequiredViewAsType(source, R.id.request_num_10, "field 'request_num_10'", TextView.class);
    target.request_num_15 = Utils.findRequiredViewAsType(source, R.id.request_num_15, "field 'request_num_15'", TextView.class);
    target.request_num_20 = Utils.findRequiredViewAsType(source, R.id.request_num_20, "field 'request_num_20'", TextView.class);
    target.request_num_30 = Utils.findRequiredViewAsType(source, R.id.request_num_30, "field 'request_num_30'", TextView.class);
    target.request_num_40 = Utils.findRequiredViewAsType(source, R.id.request_num_40, "field 'request_num_40'", TextView.class);
    target.request_num_60 = Utils.findRequiredViewAsType(source, R.id.request_num_60, "field 'request_num_60'", TextView.class);
    target.request_num_80 = Utils.findRequiredViewAsType(source, R.id.request_num_80, "field 'request_num_80'", TextView.class);
    target.tv_begin_exercise = Utils.findRequiredViewAsType(source, R.id.tv_begin_exercise, "field 'tv_begin_exercise'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // progress_view is looked up without a type check, so it is stored as a plain View.
    target.progress_view = Utils.findRequiredView(source, R.id.progress_view, "field 'progress_view'");
    target.text_total_count = Utils.findRequiredViewAsType(source, R.id.text_total_count, "field 'text_total_count'", TextView.class);
    target.text_done_count = Utils.findRequiredViewAsType(source, R.id.text_done_count, "field 'text_done_count'", TextView.class);
    // This view must be a ProgressBar or the lookup throws.
    target.pro_capacity_progress = Utils.findRequiredViewAsType(source, R.id.pro_capacity_progress, "field 'pro_capacity_progress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectQueNumForChapterExerciseActivity target = this.target;
    // Calling unbind a second time throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, so a field added above needs a
    // matching line here.
    target.mTvArrowTitle = null;
    target.mTvMiddleTitle = null;
    target.mSwitchOnlyUndo = null;
    target.mSwitchReciteMode = null;
    target.gv_question_type = null;
    target.request_num_5 = null;
    target.request_num_10 = null;
    target.request_num_15 = null;
    target.request_num_20 = null;
    target.request_num_30 = null;
    target.request_num_40 = null;
    target.request_num_60 = null;
    target.request_num_80 = null;
    target.tv_begin_exercise = null;
    target.tvTip = null;
    target.progress_view = null;
    target.text_total_count = null;
    target.text_done_count = null;
    target.pro_capacity_progress = null;
  }
}
