/*
 * Shows a mock exam's ranking as a ViewPager of MockExamRankListFragment pages, one per ranking
 * detail, with tabs titled by category name, plus an optional rule text. onCreate wires the pager
 * to the shared details list, attaches the presenter and sends the ranking and rule requests. The
 * presenter answers through onGetMockExamRankDetail, which refills details and notifies the pager,
 * and through onGetMockPresentRule, which reveals the rule. The presenter is detached in
 * onDestroy.
 */
package com.lorlanex.android.tiku.ui.mockexam.rank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.data.mockexam.response.MockExamRuleInfoRes;
import com.lorlanex.android.tiku.data.mockexam.response.MockRankingListDetailRes;
import com.lorlanex.android.tiku.databinding.ViewBackBarBinding;
import com.lorlanex.android.tiku.ui.mockexam.rank.fragment.MockExamRankListFragment;
import com.lorlanex.android.tiku.ui.mockexam.rank.presenter.MockExamRandDetailPresenter;
import com.lorlanex.android.tiku.ui.mockexam.rank.presenter.MockExamRankDetailContract;
import com.lorlanex.android.tiku.utils.UserHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A mock exam's full ranking (the "more" of the mock exam page's ranking): the award rules, and
 * one tab for each subject with its ranking list.
 */
public class MockExamRankDetailActivity extends BaseActivity
        implements MockExamRankDetailContract.MockExamRankDetailMVPView {

    private MockExamRandDetailPresenter<MockExamRankDetailContract.MockExamRankDetailMVPView> presenter;
    /**
     * Backs the pager adapter's count, pages and titles; only onGetMockExamRankDetail changes it,
     * and every change is followed by notifyDataSetChanged.
     */
    private final List<MockRankingListDetailRes.MockRankingListDetail> details = new ArrayList<>();
    private long examId;
    private ViewPager viewPager;

    public static void start(Context context, long mockActivityId) {
        Intent intent = new Intent(context, MockExamRankDetailActivity.class);
        intent.putExtra("exam_id", mockActivityId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_exam_rank_detail);
        ViewBackBarBinding header = ViewBackBarBinding.bind(findViewById(R.id.header));
        header.tvMiddleTitle.setText(R.string.mock_rank_title);
        header.tvArrowTitle.setOnClickListener(v -> finish());
        // Defaults to 0 when the activity is started without the extra; the same id goes to both
        // requests and to every page's fragment.
        examId = getIntent().getLongExtra("exam_id", 0);
        viewPager = findViewById(R.id.view_pager);
        // With this behaviour only the visible page's fragment reaches the resumed state; the
        // other pages stop at started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Each page gets its own subject's detail together with the exam id.
                return MockExamRankListFragment.Companion.newInstance(details.get(position), examId);
            }

            @Override
            public int getCount() {
                return details.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return details.get(position).categoryName;
            }
        });
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);

        presenter = new MockExamRandDetailPresenter<>(ApiFactory.getInstance().getJApi());
        // Attached before the two requests, so their answers have a view to reach.
        presenter.onAttach(this);
        String passport = UserHelper.getUserPassport(this);
        presenter.getMockExamRankDetailInfo(passport, examId);
        // The two requests are independent of each other, and either answer may arrive first.
        presenter.getMockPresentRule(passport, examId);
    }

    @Override
    protected void onDestroy() {
        // Detached before super.onDestroy, so the presenter lets go of this view as the activity
        // is destroyed.
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void onGetMockExamRankDetail(@NonNull MockRankingListDetailRes res) {
        // A failed answer keeps the current pages and only shows the error toast.
        if (!res.isSuccessful()) {
            onError(res.getHqException());
            return;
        }
        // Cleared and then refilled, so a repeated answer replaces the pages instead of appending
        // to them; null data leaves the pager with no pages.
        details.clear();
        if (res.data != null) {
            details.addAll(res.data);
        }
        // The tab layout follows adapter changes and rebuilds its tabs from getPageTitle.
        viewPager.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onGetMockPresentRule(@NonNull MockExamRuleInfoRes info) {
        // The rule shows only for a successful, non-empty answer and is rendered from HTML;
        // otherwise the view's visibility is left unchanged.
        if (info.isSuccessful() && !TextUtils.isEmpty(info.data)) {
            TextView rule = findViewById(R.id.tv_rule);
            rule.setText(Html.fromHtml(info.data));
            rule.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(Throwable t) {
        // A null throwable still shows a toast, with null passed as the message.
        ToastUtil.showToast(this, t == null ? null : t.getMessage());
    }

    @Override
    public void onMockPresentRuleFail(Throwable t) {
    }
}
