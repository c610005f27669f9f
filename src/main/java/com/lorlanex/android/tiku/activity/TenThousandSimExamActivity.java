/*
 * Loads the exam, then its first subject's ranking, then builds a four-page pager; the pager gets
 * its adapter only in showPages, which both the success and failure paths reach, so the pages are
 * empty until loading ends. Tab buttons and pager keep each other in step: a tap sets the page,
 * and a page change checks its button and starts lazy loading of that page's fragment. The static
 * fields outlive the screen: finish reads isFromWelcome, and a sign-up sets needShowApplyDialog
 * and goodsId for the home. SubjectsFragment calls back into the activity's apply and redraws its
 * rows when it succeeds.
 */
package com.lorlanex.android.tiku.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.AppBaseFragment;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.data.histroyreal.PaperListRes;
import com.lorlanex.android.tiku.data.mockexam.response.MockRankingListDetailRes;
import com.lorlanex.android.tiku.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.databinding.ActWanrenBinding;
import com.lorlanex.android.tiku.frg.historyandsimulte.CategorySimulExamFragment;
import com.lorlanex.android.tiku.frg.historyandsimulte.SimulExamFragment;
import com.lorlanex.android.tiku.model.TenThousandExamModel;
import com.lorlanex.android.tiku.storage.MockExamCache;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.PrefStore;
import com.lorlanex.android.tiku.ui.home.HomeActivity;
import com.lorlanex.android.tiku.ui.mockexam.detail.viewholder.MockCategoryViewHolder;
import com.lorlanex.android.tiku.ui.mockexam.mymock.MyMockListFragment;
import com.lorlanex.android.tiku.ui.mockexam.rank.fragment.MockExamRankListFragment;
import com.lorlanex.android.tiku.utils.ActUtils;
import com.lorlanex.android.tiku.utils.UserHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The ten-thousand-user mock exam (act_wanren) of the exam category of the "id" extra: once the
 * exam (CommonDataLoader.loadTenThousandExam) and its ranking are in, four tabs over a pager: its
 * subjects (sign up, take the paper, see the report), the user's mock exams, the ranking and the
 * past mock exam papers. Opened from the welcome screen (isFromWelcome), leaving it goes to the
 * home, which offers the exam's course (goodsId) after a sign-up (needShowApplyDialog).
 */
public class TenThousandSimExamActivity extends BaseActivity {

    /**
     * Static, so it lasts for the process; finish resets it to false after one use, and nothing in
     * this class sets it true.
     */
    public static boolean isFromWelcome;
    /**
     * needShowApplyDialog and goodsId are set together by a successful sign-up; nothing here
     * clears them.
     */
    public static boolean needShowApplyDialog;
    public static long goodsId;

    private ActWanrenBinding binding;
    /**
     * Kept so onDestroy can cancel a ranking request still in flight; stays null when the exam
     * load failed and no ranking was asked for.
     */
    private Subscription rankSubscription;

    /**
     * The category id travels as a long "id" extra, which onCreate reads back with a default of 0.
     */
    public static Intent createIntent(Context context, long id) {
        Intent intent = new Intent(context, TenThousandSimExamActivity.class);
        intent.putExtra("id", id);
        return intent;
    }

    public static void start(Context context, long id) {
        context.startActivity(createIntent(context, id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActWanrenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.headerBar.tvMiddleTitle.setText(R.string.redirect_sim_exam_title);
        binding.headerBar.tvArrowTitle.setOnClickListener(v -> finish());

        String[] tabs = getResources().getStringArray(R.array.redirect_sim_exam_tabs);
        // Buttons map to pages 0 to 3 by index, and the tab name array must hold at least four
        // entries or the loop throws.
        RadioButton[] buttons = {binding.rb1, binding.rb2, binding.rb3, binding.rb4};
        for (int i = 0; i < buttons.length; i++) {
            final int page = i;
            buttons[i].setText(tabs[i]);
            buttons[i].setOnClickListener(v -> binding.pager.setCurrentItem(page));
        }
        // The first tab is checked up front because the pager starts on page 0 and no page change
        // fires for it.
        buttons[0].setChecked(true);
        binding.indicator.setFades(false);
        binding.indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                buttons[position].setChecked(true);
                // Finds the page's fragment by the switcher tag for the pager's id and position; a
                // page not yet created comes back null and is skipped, so lazy loading runs only
                // on fragments that exist.
                Fragment page = getSupportFragmentManager().findFragmentByTag(
                        AppBaseFragment.getSwitcherFragmentTag(binding.pager.getId(), position));
                if (page instanceof AppBaseFragment) {
                    ((AppBaseFragment) page).performLazyLoad();
                }
            }
        });

        // The loading state stays until showPages dismisses it, which every path below reaches.
        showLoading();
        CommonDataLoader.getInstance().loadTenThousandExam(this, this, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object data) {
                // A null exam is replaced by an empty model, so the ranking request and the pages
                // still go ahead with that model's default id.
                loadRanking(data != null ? (TenThousandExamModel) data : new TenThousandExamModel());
            }

            @Override
            public void onDataFail(DataFailType failType) {
                ToastUtil.showMessage(TenThousandSimExamActivity.this, R.string.common_unknown_error);
                // On failure the ranking request is skipped and the pages open with an empty exam
                // and ranking after a generic error toast.
                showPages(new TenThousandExamModel(), new MockRankingListDetailRes.MockRankingListDetail());
            }
        }, UserHelper.getUserPassport(this), getIntent().getLongExtra("id", 0));
    }

    /** The ranking of the exam's first subject; without one the ranking tab shows only its header. */
    private void loadRanking(TenThousandExamModel exam) {
        // The header keeps the screen's fixed title unless the exam has a name.
        if (!TextUtils.isEmpty(exam.name)) {
            binding.headerBar.tvMiddleTitle.setText(exam.name);
        }
        // Fetched off the main thread and delivered on it; an unsuccessful response, no data or an
        // error all fall back to an empty ranking so the pages still open, and only the list's
        // first entry is used.
        rankSubscription = ApiFactory.getInstance().getJApi().getMockRankingListDetail(exam.id, UserHelper.getUserPassport(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> showPages(exam, res.isSuccessful() && res.data != null && !res.data.isEmpty()
                                ? res.data.get(0) : new MockRankingListDetailRes.MockRankingListDetail()),
                        e -> showPages(exam, new MockRankingListDetailRes.MockRankingListDetail()));
    }

    private void showPages(TenThousandExamModel exam, MockRankingListDetailRes.MockRankingListDetail ranking) {
        dismissLoading();
        // The ranking page always receives a list, an empty one when the response carried none.
        if (ranking.mockRankingList == null) {
            ranking.mockRankingList = new ArrayList<>();
        }
        // With this behaviour only the current page is resumed, so a page gets onResume as it
        // comes into view; SubjectsFragment redraws its rows on that.
        binding.pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Pages are made by position: 0 the subjects, 1 the user's mocks, 2 the ranking
                // for exam.id, and any other position the past papers.
                switch (position) {
                    case 0:
                        return SubjectsFragment.newInstance(exam);
                    case 1:
                        return MyMockListFragment.newInstance();
                    case 2:
                        return MockExamRankListFragment.Companion.newInstance(ranking, exam.id);
                    default:
                        return new PastMocksFragment();
                }
            }

            @Override
            public int getCount() {
                // Must stay equal to the number of tab buttons, since onPageSelected indexes the
                // buttons by position.
                return 4;
            }
        });
        // Attached only after the adapter is set, so the indicator sees all four pages.
        binding.indicator.setViewPager(binding.pager);
    }

    /** Signs the user up for a subject; the home then offers the exam's course. */
    void apply(TenThousandExamModel exam, TenThousandExamModel.MockExam mockExam, Runnable onApplied) {
        // DATA_FAIL is shared and keeps an earlier refusal's message: cleared, it holds one only
        // where the callback has shown this sign-up's.
        DataFailType.DATA_FAIL.setMessage(null);
        // The sign-up names the subject's mock exam, second category, category and id; the
        // trailing -1 and 1 go to the loader as they stand.
        CommonDataLoader.getInstance().applyTenThousandExam(this, this, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object data) {
                // The subject is marked signed up in place, so the redraw that onApplied triggers
                // shows its next state without reloading the exam.
                mockExam.apply_status = 1;
                needShowApplyDialog = true;
                goodsId = exam.goods_id;
                ToastUtil.showMessage(TenThousandSimExamActivity.this, R.string.wanren_apply_done);
                onApplied.run();
            }

            @Override
            public void onDataFail(DataFailType failType) {
                // A refusal's own message is shown by the callback.
                if (failType != DataFailType.DATA_FAIL || TextUtils.isEmpty(failType.getMessage())) {
                    ToastUtil.showMessage(TenThousandSimExamActivity.this, R.string.common_unknown_error);
                }
            }
        }, UserHelper.getUserPassport(this), mockExam.mock_exam_id, mockExam.second_category, mockExam.category_id,
                mockExam.id, -1, 1);
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending ranking request so its callback never reaches the binding of a
        // destroyed screen.
        if (rankSubscription != null) {
            rankSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // The flag is cleared before the home starts, so a second finish, or a later visit from
        // another screen, just closes.
        if (isFromWelcome) {
            isFromWelcome = false;
            HomeActivity.start(this);
        }
        super.finish();
    }

    /** The past mock exams: for each chosen subject its papers of type 4 (万人模考). */
    public static class PastMocksFragment extends CategorySimulExamFragment {

        @Override
        protected AppBaseFragment createTabFragment(QuestionBox box) {
            PastMockPapersFragment fragment = new PastMockPapersFragment();
            fragment.setBoxId(box.getId());
            return fragment;
        }
    }

    /** A subject's past mock exam papers. */
    public static class PastMockPapersFragment extends SimulExamFragment {

        @Override
        protected String getPaperTypeName() {
            // The name is looked up from the same paper type the list loads, so the title and the
            // papers always match.
            return PaperListRes.getPaperTypeString(getPaperSource());
        }

        @Override
        protected int getPaperSource() {
            return PaperListRes.PAPER_TYPE_FULL_REAL_MACHINE_EXAM;
        }
    }

    /**
     * The exam's subjects, each with its time, introduction and what the user can do: sign up,
     * wait for the start, take the paper (its brief, or the saved attempt), or see the report of
     * the paper handed in (MockExamCache).
     */
    public static class SubjectsFragment extends Fragment {

        public static SubjectsFragment newInstance(TenThousandExamModel exam) {
            SubjectsFragment fragment = new SubjectsFragment();
            Bundle args = new Bundle();
            // The exam travels as a Serializable argument, so a fragment the system recreates
            // still has it.
            args.putSerializable("exam", exam);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_wanren_subjects, container, false);
        }

        /**
         * Rows are rebuilt on every resume, so a report saved after handing in a paper shows as
         * soon as the user comes back.
         */
        @Override
        public void onResume() {
            super.onResume();
            showSubjects();
        }

        private void showSubjects() {
            TenThousandExamModel exam = (TenThousandExamModel) requireArguments().getSerializable("exam");
            LinearLayout list = requireView().findViewById(R.id.ll_mock_exams);
            // Old rows are removed first, so a redraw, including the one after a sign-up, never
            // duplicates them.
            list.removeAllViews();
            boolean empty = exam.mock_exams == null || exam.mock_exams.isEmpty();
            requireView().findViewById(R.id.tv_empty).setVisibility(empty ? View.VISIBLE : View.GONE);
            if (empty) {
                return;
            }
            // The cache may be null, and then no subject offers a report.
            MockExamCache cache = PrefStore.getInstance().getMockExam(requireContext());
            // Start and end times are epoch milliseconds, shown as year.month.day hour:minute in
            // the device's zone and locale.
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());
            for (TenThousandExamModel.MockExam mockExam : exam.mock_exams) {
                View row = getLayoutInflater().inflate(R.layout.item_wanren_subject, list, false);
                ((TextView) row.findViewById(R.id.tv_name)).setText(TextUtils.isEmpty(mockExam.alias) ? mockExam.category_name : mockExam.alias);
                ((TextView) row.findViewById(R.id.tv_time)).setText(format.format(new Date(mockExam.mock_start_time))
                        + " - " + format.format(new Date(mockExam.mock_end_time)));
                ((TextView) row.findViewById(R.id.tv_intro)).setText(mockExam.intro);
                TextView action = row.findViewById(R.id.tv_action);
                // The action is chosen in order: a handed-in paper shows its report, a subject not
                // signed up (status 0) offers sign-up, one signed up before its start time is
                // disabled, and any other subject can be taken. So a handed-in paper always shows
                // its report, whatever its sign-up status.
                if (cache != null && cache.isSubmitted(mockExam)) {
                    action.setText(R.string.wanren_report);
                    action.setOnClickListener(v -> ActUtils.toExerciseReportAct(requireActivity(), false, null, null,
                            String.valueOf(mockExam.paper_id), cache.getUserAnswerId(mockExam), false, false, false, mockExam));
                } else if (mockExam.apply_status == 0) {
                    action.setText(R.string.wanren_apply);
                    // On success apply runs showSubjects, which redraws from the same model whose
                    // status it has just set to 1.
                    action.setOnClickListener(v -> ((TenThousandSimExamActivity) requireActivity()).apply(exam, mockExam, this::showSubjects));
                } else if (System.currentTimeMillis() < mockExam.mock_start_time) {
                    action.setText(R.string.wanren_not_started);
                    action.setEnabled(false);
                } else {
                    action.setText(R.string.wanren_start);
                    action.setOnClickListener(v -> MockCategoryViewHolder.Companion.startMockExam(requireActivity(), mockExam));
                }
                list.addView(row);
            }
        }
    }
}
