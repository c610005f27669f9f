/*
 * Binds the views of ExerciseReportActivity's layout to its fields and clears them again. The
 * constructor looks up each id in source through Butter Knife's Utils and casts it to the field's
 * type. A missing or mistyped view fails with that field's name in the message. unbind nulls every
 * field and the target, so a second unbind throws IllegalStateException.
 */
package com.lorlanex.android.tiku.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.selfstudy.R;
import com.lorlanex.android.tiku.common.ui.CryErrorPage;

public class ExerciseReportActivity_ViewBinding implements Unbinder {
  private ExerciseReportActivity target;

  /**
   * source must be the root that contains every listed id, since each lookup is required.
   */
  public ExerciseReportActivity_ViewBinding(ExerciseReportActivity target, View source) {
    this.target = target;

    target.mTvArrowTitle = Utils.findRequiredViewAsType(source, R.id.tv_arrow_title, "field 'mTvArrowTitle'", TextView.class);
    target.mTvMiddleTitle = Utils.findRequiredViewAsType(source, R.id.tv_middle_title, "field 'mTvMiddleTitle'", TextView.class);
    target.title_divider = Utils.findRequiredView(source, R.id.title_divider, "field 'title_divider'");
    // llt_feedback is bound to mLltLeft and llt_setting to mLltRight.
    target.mLltLeft = Utils.findRequiredViewAsType(source, R.id.llt_feedback, "field 'mLltLeft'", LinearLayout.class);
    target.mLltRight = Utils.findRequiredViewAsType(source, R.id.llt_setting, "field 'mLltRight'", LinearLayout.class);
    target.mLvTree = Utils.findRequiredViewAsType(source, R.id.lv_tree, "field 'mLvTree'", ListView.class);
    target.mBottomLlt = Utils.findRequiredViewAsType(source, R.id.bottom_llt, "field 'mBottomLlt'", LinearLayout.class);
    target.mRbWrongAnalysis = Utils.findRequiredViewAsType(source, R.id.rb_wrong_analysis, "field 'mRbWrongAnalysis'", RadioButton.class);
    target.mRbAllAnalysis = Utils.findRequiredViewAsType(source, R.id.rb_all_analysis, "field 'mRbAllAnalysis'", RadioButton.class);
    target.mReportHeaderBar = Utils.findRequiredViewAsType(source, R.id.include_header, "field 'mReportHeaderBar'", RelativeLayout.class);
    target.mErrorPage = Utils.findRequiredViewAsType(source, R.id.error_page, "field 'mErrorPage'", CryErrorPage.class);
  }

  @Override
  public void unbind() {
    ExerciseReportActivity target = this.target;
    // The target is cleared before the fields, so only the first unbind succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvArrowTitle = null;
    target.mTvMiddleTitle = null;
    target.title_divider = null;
    target.mLltLeft = null;
    target.mLltRight = null;
    target.mLvTree = null;
    target.mBottomLlt = null;
    target.mRbWrongAnalysis = null;
    target.mRbAllAnalysis = null;
    target.mReportHeaderBar = null;
    target.mErrorPage = null;
  }
}
