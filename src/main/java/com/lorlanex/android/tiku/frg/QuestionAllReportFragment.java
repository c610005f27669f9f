/*
 * Shows practice reports, one ReportFragment tab page per question box, each built by
 * createCategoryFragment. After the view is created, it writes the year and the date interval
 * starting one week back. It also turns the title bar's right button into a share button that asks
 * the current page to share its report and records analytics events. Both refresh() and a
 * homework-submitted message refresh only the page currently shown.
 */
package com.lorlanex.android.tiku.frg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseCategoryTabFragment;
import com.lorlanex.android.tiku.common.base.AppBaseFragment;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.storage.CategoriesStorage;
import com.lorlanex.android.tiku.storage.bean.Categories;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.lorlanex.android.tiku.utils.TimeStringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

/**
 * 全部练习报告
 */
public class QuestionAllReportFragment extends BaseCategoryTabFragment {

    @BindView(R.id.text_year)
    TextView textYear;
    @BindView(R.id.text_date)
    TextView textDate;

    @BindView(R.id.btn_title_right)
    View rightView;

    public static QuestionAllReportFragment newInstance() {
        return new QuestionAllReportFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates the layout named by getLayoutId; nothing is added here.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The week is 1000*3600*24*7 = 604,800,000 ms, which still fits in an int, so the product
        // does not overflow before the subtraction.
        Date oneWeekTime = new Date(System.currentTimeMillis() - 1000 * 3600 * 24 * 7);
        textYear.setText(TimeStringUtil.getTimeYear(oneWeekTime));
        textDate.setText(TimeStringUtil.getTimeInterval(oneWeekTime));

        rightView.setVisibility(View.VISIBLE);
        // The same view is made visible, given the share icon as background, and given its click
        // handler here, so the layout does not need to set any of these.
        rightView.setBackgroundResource(R.mipmap.icon_share_white);
        rightView.setOnClickListener(shareClickListener);
    }

    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The cast assumes every tab page was created by createCategoryFragment.
            ReportFragment reportFrag = (ReportFragment) getCurrentFragment();
            // No page may be current yet, for example before any question box has produced one;
            // the share is then skipped.
            if (reportFrag != null) {
                reportFrag.shareReport();
            }

            // 统计
            MobclickAgent.onEvent(getActivity(), "share_exercises_report");
            // The same event name goes to both analytics services, and the click is tracked
            // whether or not a report was shared.
            HiidoUtil.onEvent(getActivity(), "share_exercises_report");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    @Override
    protected AppBaseFragment createCategoryFragment(QuestionBox questionBox) {
        ReportFragment reportFrag = ReportFragment.newInstance();
        String questionId = String.valueOf(questionBox.getId());
        reportFrag.setBoxId(questionId);
        reportFrag.setCategoryId(questionBox.getCategory_id().intValue());
        Categories categories = CategoriesStorage.getInstance().findLevel3ById(questionBox.getCategory_id().intValue());
        // The category lookup result and the box name both go to getShortName, which picks the
        // label shown for the page.
        String name = Categories.getShortName(categories, questionBox.getName());
        reportFrag.setCategoryName(name);
        return reportFrag;
    }

    @Override
    protected boolean shouldShowShare() {
        // Returns true, since this screen offers sharing.
        return true;
    }

    @Override
    protected int getLayoutId() {
        // The base onCreateView inflates this layout, so it must contain the three ids bound here.
        return R.layout.frg_question_all_report;
    }

    /** Refreshes the shown report, as a handed-in homework does. */
    public void refresh() {
        // Null when no page is current, in which case nothing is refreshed.
        ReportFragment currFrag = (ReportFragment) getCurrentFragment();
        if (currFrag != null) {
            currFrag.refresh();
        }
    }

    @Override
    public void onEventMainThread(CommonMessage message) {
        // The base class handles the message first; only the homework-submitted type is acted on
        // here.
        super.onEventMainThread(message);

        if (message.type == CommonMessage.Type.ON_HOMEWORK_SUBMIT_SUCCESSFUL) {
            ReportFragment currFrag = (ReportFragment)getCurrentFragment();
            if (currFrag != null) {
                currFrag.refresh();
            }
        }
    }
}
