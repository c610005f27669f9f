/*
 * Binds the report screen's layout views into the fields of MockReportActivity and sends clicks on
 * three of them to the activity's onViewClicked. The constructor first lets the base report
 * binding bind its own views. It then looks up each view by id in the given source view and fails
 * if any id is absent. The three clickable views are kept so their listeners can be removed later.
 * unbind may be called only once: it clears every bound field, detaches the listeners and then
 * lets the base class release its bindings.
 */
package com.lorlanex.android.tiku.ui.mockexam.report;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.tiku.selfstudy.R;
import com.lorlanex.android.tiku.base.BaseReportActivity_ViewBinding;
import com.lorlanex.android.tiku.widgets.CustomScrollView;

public class MockReportActivity_ViewBinding extends BaseReportActivity_ViewBinding {
  /**
   * Holds the bound activity from construction until unbind; a null value marks the bindings as
   * already cleared.
   */
  private MockReportActivity activity;

  /**
   * Kept only so unbind can remove the click listener set on this view; the two fields below serve
   * the same purpose for their views.
   */
  private View wrongAnalysisView;

  private View allAnalysisView;

  private View courseView;

  /**
   * The layout inflated into source must contain every id used below, or construction throws; the
   * base class binds its views before this class fills the activity's fields.
   */
  public MockReportActivity_ViewBinding(MockReportActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    View view;
    // Each lookup passes a description naming the field, which appears in the exception message if
    // the id is missing or the view has the wrong type.
    activity.mTvCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'mTvCategoryName'", TextView.class);
    activity.mTvSubmitPaperTime = Utils.findRequiredViewAsType(source, R.id.tv_submit_paper_time, "field 'mTvSubmitPaperTime'", TextView.class);
    // Bound as a plain View with no cast, so any view type at this id is accepted.
    activity.mIvBlackVerticalLine = Utils.findRequiredView(source, R.id.iv_black_vertical_line, "field 'mIvBlackVerticalLine'");
    activity.mTvSpendTime = Utils.findRequiredViewAsType(source, R.id.tv_spend_time, "field 'mTvSpendTime'", TextView.class);
    activity.mTvSubmitPaperRange = Utils.findRequiredViewAsType(source, R.id.tv_submit_paper_range, "field 'mTvSubmitPaperRange'", TextView.class);
    activity.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    activity.mTvTotalScore = Utils.findRequiredViewAsType(source, R.id.tv_total_score, "field 'mTvTotalScore'", TextView.class);
    activity.mTvAccuracyLabel = Utils.findRequiredViewAsType(source, R.id.tv_accuracy_label, "field 'mTvAccuracyLabel'", TextView.class);
    activity.mTvAccuracy = Utils.findRequiredViewAsType(source, R.id.tv_accuracy, "field 'mTvAccuracy'", TextView.class);
    activity.mTvTopScoreLabel = Utils.findRequiredViewAsType(source, R.id.tv_top_score_label, "field 'mTvTopScoreLabel'", TextView.class);
    activity.mTvTopScore = Utils.findRequiredViewAsType(source, R.id.tv_top_score, "field 'mTvTopScore'", TextView.class);
    activity.mTvRankForTimeLabel = Utils.findRequiredViewAsType(source, R.id.tv_rank_for_time_label, "field 'mTvRankForTimeLabel'", TextView.class);
    activity.mTvRankForTime = Utils.findRequiredViewAsType(source, R.id.tv_rank_for_time, "field 'mTvRankForTime'", TextView.class);
    activity.mGuideLine1 = Utils.findRequiredViewAsType(source, R.id.guide_line_1, "field 'mGuideLine1'", Guideline.class);
    activity.mTvRankForScoreLabel = Utils.findRequiredViewAsType(source, R.id.tv_rank_for_score_label, "field 'mTvRankForScoreLabel'", TextView.class);
    activity.mTvRankForScore = Utils.findRequiredViewAsType(source, R.id.tv_rank_for_score, "field 'mTvRankForScore'", TextView.class);
    activity.mTvDefeatedLabel = Utils.findRequiredViewAsType(source, R.id.tv_defeated_label, "field 'mTvDefeatedLabel'", TextView.class);
    activity.mTvDefeated = Utils.findRequiredViewAsType(source, R.id.tv_defeated, "field 'mTvDefeated'", TextView.class);
    activity.mConstraintLayout1 = Utils.findRequiredViewAsType(source, R.id.constraint_layout_1, "field 'mConstraintLayout1'", ConstraintLayout.class);
    activity.mTvPaperOverviewLabel = Utils.findRequiredViewAsType(source, R.id.tv_paper_overview_label, "field 'mTvPaperOverviewLabel'", TextView.class);
    activity.mPaperSummaryContainer = Utils.findRequiredViewAsType(source, R.id.paper_summary_container, "field 'mPaperSummaryContainer'", LinearLayout.class);
    activity.mTvSuggestLabel = Utils.findRequiredViewAsType(source, R.id.tv_suggest_label, "field 'mTvSuggestLabel'", TextView.class);
    activity.mTvSuggest = Utils.findRequiredViewAsType(source, R.id.tv_suggest, "field 'mTvSuggest'", TextView.class);
    activity.mConstraintLayout3 = Utils.findRequiredViewAsType(source, R.id.constraint_layout3, "field 'mConstraintLayout3'", ConstraintLayout.class);
    // Each clickable view is looked up once as a plain View so the same instance can be cast into
    // the field, stored for unbinding and given a listener; the description names both the field
    // and the handler method.
    view = Utils.findRequiredView(source, R.id.tv_wrong_analysis, "field 'mTvWrongAnalysis' and method 'onViewClicked'");
    activity.mTvWrongAnalysis = Utils.castView(view, R.id.tv_wrong_analysis, "field 'mTvWrongAnalysis'", TextView.class);
    wrongAnalysisView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a fast double tap reaches onViewClicked once; all three listeners pass the clicked
    // View to that single handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_analysis, "field 'mTvAllAnalysis' and method 'onViewClicked'");
    activity.mTvAllAnalysis = Utils.castView(view, R.id.tv_all_analysis, "field 'mTvAllAnalysis'", TextView.class);
    allAnalysisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_view, "field 'mCourseView' and method 'onViewClicked'");
    activity.mCourseView = Utils.castView(view, R.id.course_view, "field 'mCourseView'", ConstraintLayout.class);
    courseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    // The remaining views get no listener and are only assigned to fields.
    activity.mGroup = Utils.findRequiredViewAsType(source, R.id.group, "field 'mGroup'", Group.class);
    activity.mSingleQuestionContainer = Utils.findRequiredViewAsType(source, R.id.single_question_container, "field 'mSingleQuestionContainer'", LinearLayout.class);
    activity.mCaseQuestionContainer = Utils.findRequiredViewAsType(source, R.id.case_question_container, "field 'mCaseQuestionContainer'", LinearLayout.class);
    activity.mCaseQuestionTitle = Utils.findRequiredViewAsType(source, R.id.title_case_question, "field 'mCaseQuestionTitle'", TextView.class);
    activity.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", CustomScrollView.class);
  }

  @Override
  public void unbind() {
    // Copying the field to a local before clearing it lets the rest of the method use the
    // activity, while a second call finds null and throws.
    MockReportActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    // Every field is nulled so the activity no longer refers to the views after unbinding.
    activity.mTvCategoryName = null;
    activity.mTvSubmitPaperTime = null;
    activity.mIvBlackVerticalLine = null;
    activity.mTvSpendTime = null;
    activity.mTvSubmitPaperRange = null;
    activity.mTvScore = null;
    activity.mTvTotalScore = null;
    activity.mTvAccuracyLabel = null;
    activity.mTvAccuracy = null;
    activity.mTvTopScoreLabel = null;
    activity.mTvTopScore = null;
    activity.mTvRankForTimeLabel = null;
    activity.mTvRankForTime = null;
    activity.mGuideLine1 = null;
    activity.mTvRankForScoreLabel = null;
    activity.mTvRankForScore = null;
    activity.mTvDefeatedLabel = null;
    activity.mTvDefeated = null;
    activity.mConstraintLayout1 = null;
    activity.mTvPaperOverviewLabel = null;
    activity.mPaperSummaryContainer = null;
    activity.mTvSuggestLabel = null;
    activity.mTvSuggest = null;
    activity.mConstraintLayout3 = null;
    activity.mTvWrongAnalysis = null;
    activity.mTvAllAnalysis = null;
    activity.mCourseView = null;
    activity.mGroup = null;
    activity.mSingleQuestionContainer = null;
    activity.mCaseQuestionContainer = null;
    activity.mCaseQuestionTitle = null;
    activity.mScrollView = null;

    // Each anonymous listener captures the activity, so it is removed before the stored view is
    // released; otherwise the view would keep the activity reachable.
    wrongAnalysisView.setOnClickListener(null);
    wrongAnalysisView = null;
    allAnalysisView.setOnClickListener(null);
    allAnalysisView = null;
    courseView.setOnClickListener(null);
    courseView = null;

    // The base unbind runs last, after this class has cleared its own fields.
    super.unbind();
  }
}
