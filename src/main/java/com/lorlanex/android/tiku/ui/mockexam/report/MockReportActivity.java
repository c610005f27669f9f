/*
 * Loads a subject's report through MockReportPresenter and fills the report screen from the
 * returned MockReportBean. loadData asks the presenter using the ids that start put in the intent.
 * The presenter answers with onGetMockReportSuccess, which stores the bean in report and fills
 * every section, or with onGetMockReportFailed. onViewClicked uses the stored report to open the
 * question analysis or the recommended course. createShareContentView turns the scroll view's
 * content into an image for sharing.
 */
package com.lorlanex.android.tiku.ui.mockexam.report;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.NewPaperSolutionActivity;
import com.lorlanex.android.tiku.base.BaseReportActivity;
import com.lorlanex.android.tiku.data.mockexam.bean.MockReportBean;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.lorlanex.android.tiku.widgets.CustomScrollView;
import com.lorlanex.android.tiku.widgets.ShareImageContentView;
import com.zaltenex.newclass.mall.goodsdetail.GoodsDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A mock exam subject's report ("extra_category_id", the mock exam and the user's apply): the
 * score, accuracy and rankings, the result by question type, the advice, the wrong and all
 * questions' analysis and the course the report recommends. Its views are bound by
 * MockReportActivity_ViewBinding.
 */
public class MockReportActivity extends BaseReportActivity<MockReportPresenter> implements MockReportContract.View {

    TextView mTvCategoryName;
    TextView mTvSubmitPaperTime;
    View mIvBlackVerticalLine;
    TextView mTvSpendTime;
    TextView mTvSubmitPaperRange;
    TextView mTvScore;
    TextView mTvTotalScore;
    TextView mTvAccuracyLabel;
    TextView mTvAccuracy;
    TextView mTvTopScoreLabel;
    TextView mTvTopScore;
    TextView mTvRankForTimeLabel;
    TextView mTvRankForTime;
    Guideline mGuideLine1;
    TextView mTvRankForScoreLabel;
    TextView mTvRankForScore;
    TextView mTvDefeatedLabel;
    TextView mTvDefeated;
    ConstraintLayout mConstraintLayout1;
    TextView mTvPaperOverviewLabel;
    LinearLayout mPaperSummaryContainer;
    TextView mTvSuggestLabel;
    TextView mTvSuggest;
    ConstraintLayout mConstraintLayout3;
    TextView mTvWrongAnalysis;
    TextView mTvAllAnalysis;
    ConstraintLayout mCourseView;
    Group mGroup;
    LinearLayout mSingleQuestionContainer;
    LinearLayout mCaseQuestionContainer;
    TextView mCaseQuestionTitle;
    CustomScrollView mScrollView;

    /**
     * Set only by a non-null success answer; until then onViewClicked ignores clicks.
     */
    private MockReportBean report;

    public static void start(Context context, int categoryId, long mockExamId, long mockApplyId) {
        Intent intent = new Intent(context, MockReportActivity.class);
        intent.putExtra("extra_category_id", categoryId);
        intent.putExtra("mock_exam_id", mockExamId);
        intent.putExtra("mock_apply_id", mockApplyId);
        context.startActivity(intent);
    }

    /**
     * Returns a new MockReportPresenter, the presenter type this class declares to
     * BaseReportActivity.
     */
    @Override
    protected MockReportPresenter applyPendingTheme() {
        return new MockReportPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mock_report;
    }

    @Override
    protected void loadData() {
        // categoryId is inherited from the base class; the exam id and apply id fall back to 0
        // when the intent lacks them.
        presenter.getMockReport(UserHelper.getUserPassport(this), categoryId,
                getIntent().getLongExtra("mock_exam_id", 0), getIntent().getLongExtra("mock_apply_id", 0));
    }

    @Override
    protected CustomScrollView getScrollView() {
        return mScrollView;
    }

    @Override
    protected ShareImageContentView createShareContentView(boolean isRemoteShareData) {
        // The scroll view's first child holds the whole report, so the drawn image covers all of
        // it, not only the part on screen.
        View content = mScrollView.getChildAt(0);
        // Both sides are kept at least 1 because Bitmap.createBitmap rejects a zero width or
        // height, which a view has before layout. At 4 bytes per pixel, content of 1080×6000 takes
        // about 26 MB.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, content.getWidth()), Math.max(1, content.getHeight()),
                Bitmap.Config.ARGB_8888);
        content.draw(new Canvas(bitmap));
        ShareImageContentView view = new ShareImageContentView(this);
        view.setShareBitmap(bitmap);
        return view;
    }

    @Override
    public void onGetMockReportSuccess(MockReportBean bean) {
        // A null bean shows the empty state and leaves any earlier report in place.
        if (bean == null) {
            showEmpty();
            return;
        }
        report = bean;
        showContent();
        mTvCategoryName.setText(bean.getCategoryAlias());
        // Date reads getSubmitTime as epoch milliseconds, and the time is formatted in the
        // device's locale.
        mTvSubmitPaperTime.setText(new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault()).format(new Date(bean.getSubmitTime())));
        // getUseTime is split by 60 into quotient and remainder; for example, 3725 gives 62 and 5.
        mTvSpendTime.setText(getString(R.string.mock_report_spend_time, bean.getUseTime() / 60, bean.getUseTime() % 60));
        // Shows the saying when there is one, otherwise the mock name.
        mTvSubmitPaperRange.setText(TextUtils.isEmpty(bean.getSaying()) ? bean.getMockName() : bean.getSaying());
        mTvScore.setText(bean.getScore());
        mTvTotalScore.setText(getString(R.string.mock_report_total_score, bean.getTotalScore()));
        mTvAccuracy.setText(bean.getAccuracy());
        mTvTopScore.setText(bean.getTopScore());
        mTvRankForTime.setText(bean.getRankingForTime());
        mTvRankForScore.setText(bean.getRankingForScore());
        mTvDefeated.setText(bean.getDefeated());
        // The rankings mean something only once every candidate's paper is in.
        mGroup.setVisibility(bean.isAllData() ? View.VISIBLE : View.GONE);
        mTvSuggest.setText(bean.getSuggest());

        // Both containers are emptied first, so a second answer replaces the rows instead of
        // adding to them.
        mSingleQuestionContainer.removeAllViews();
        mCaseQuestionContainer.removeAllViews();
        boolean hasCase = false;
        List<MockReportBean.MockReportPaperDetail> details = bean.getMyMockReportPaperDetailList();
        if (details != null) {
            // A detail with no nested list becomes one row in the single container. A detail with
            // a nested list goes to the case container as its own row, followed by one row per
            // nested item. For example, [A, B with B1 and B2] puts A in the single container and
            // B, B1, B2 in the case container. Only one level of nesting is walked.
            for (MockReportBean.MockReportPaperDetail detail : details) {
                List<MockReportBean.MockReportPaperDetail> cases = detail.getMyMockReportPaperDetailList();
                if (cases == null || cases.isEmpty()) {
                    mSingleQuestionContainer.addView(detailRow(detail));
                } else {
                    hasCase = true;
                    mCaseQuestionContainer.addView(detailRow(detail));
                    for (MockReportBean.MockReportPaperDetail sub : cases) {
                        mCaseQuestionContainer.addView(detailRow(sub));
                    }
                }
            }
        }
        // The case heading shows only when at least one detail had nested items.
        mCaseQuestionTitle.setVisibility(hasCase ? View.VISIBLE : View.GONE);

        // The course card shows only when a goods group is present; onViewClicked checks the same
        // bean again before opening it.
        if (bean.getGoodsGroupListBean() != null) {
            mCourseView.setVisibility(View.VISIBLE);
            ((TextView) mCourseView.findViewById(R.id.tv_course_name)).setText(bean.getGoodsGroupListBean().name);
        } else {
            mCourseView.setVisibility(View.GONE);
        }
    }

    private TextView detailRow(MockReportBean.MockReportPaperDetail detail) {
        TextView row = new TextView(this);
        // setPadding takes pixels, so the 8 is not scaled for screen density.
        row.setPadding(0, 8, 0, 8);
        // Fills the row's string resource with the type name, the right count and the total count.
        row.setText(getString(R.string.mock_report_detail_row, detail.getQTypeName(), detail.getRightNum(), detail.getTotalNum()));
        return row;
    }

    @Override
    public void onGetMockReportFailed(Throwable e) {
        showErrorState();
        ToastUtil.showToast(this, e.getMessage());
    }

    void onViewClicked(View view) {
        // Clicks that come before a report has loaded do nothing.
        if (report == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_wrong_analysis) {
            // Both analysis buttons pass the same paper, answer and id lists; only the last
            // argument differs, 2 here and 3 for all questions.
            NewPaperSolutionActivity.launch(this, report.getPaperId(), report.getUserAnswerId(),
                    report.getWrongQuestionIdList(), report.getAllQuestionIdList(), 2);
        } else if (id == R.id.tv_all_analysis) {
            NewPaperSolutionActivity.launch(this, report.getPaperId(), report.getUserAnswerId(),
                    report.getWrongQuestionIdList(), report.getAllQuestionIdList(), 3);
        } else if (id == R.id.course_view && report.getGoodsGroupListBean() != null) {
            GoodsDetailActivity.startUpgradeActivity(this, report.getGoodsGroupListBean().id, 0, 0, 0);
        }
    }
}
