/*
 * Lets the user pick how many questions to practise and then start, continue or restart an
 * exercise. newInstance stores the caller's listener and puts the default count into the
 * arguments; onCreateView reads that count, binds the views and has setupViews tag each option
 * with its count and hide options above it. Taps on options update selectedQuestionNum. onResume
 * switches between the start button and the continue/restart pair depending on whether a
 * HomeworkRecord is saved. The action buttons save the count before calling the listener.
 */
package com.lorlanex.android.tiku.activity.select;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.AppBaseFragment;
import com.lorlanex.android.tiku.model.HomeworkRecord;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class QuestionNumSelectFragment extends AppBaseFragment implements View.OnClickListener {

    @BindView(R.id.request_all)
    TextView request_all;
    @BindView(R.id.request_num_5)
    TextView request_num_5;
    @BindView(R.id.request_num_10)
    TextView request_num_10;
    @BindView(R.id.request_num_15)
    TextView request_num_15;
    @BindView(R.id.request_num_20)
    TextView request_num_20;
    @BindView(R.id.request_num_30)
    TextView request_num_30;
    @BindView(R.id.request_num_40)
    TextView request_num_40;
    @BindView(R.id.request_num_50)
    TextView request_num_50;
    @BindView(R.id.tv_start_exercise)
    TextView tvStartExercise;
    @BindView(R.id.tv_continue_exercise)
    TextView tvContinueExercise;
    @BindView(R.id.tv_start_exercise_again)
    TextView tvStartExerciseAgain;

    /**
     * Last record loaded by refreshButtonState for questionBoxId; null when none was found, which
     * is what leaves only the plain start button showing.
     */
    private HomeworkRecord homeworkRecord;
    SelectListener listener;

    /**
     * Filled by setupViews in the same order the tags are set; numberClickListener walks it to
     * recolour every option on each tap, so an option left out of it would keep its old colour.
     */
    private List<TextView> questionNumViews = new ArrayList<>();
    /**
     * Count handed to the listener and saved to preferences; it starts at defaultQuestionNum and
     * then follows the last option tapped.
     */
    private int selectedQuestionNum;
    /**
     * Stays 0 until setQuestionBoxId parses an id, and a value of 0 or less skips the saved-record
     * lookup entirely.
     */
    private long questionBoxId = 0;

    /**
     * Both callbacks receive the count selected at the moment the button is tapped; the fragment
     * does nothing further after calling them.
     */
    public interface SelectListener {
        void onStartExercise(int choicedNum);
        void onContinueExercise(int choicedNum);
    }

    /**
     * Read from the extra_question_num argument; it is the tag of the 'all' option and the upper
     * limit for which fixed counts stay visible.
     */
    private int defaultQuestionNum = 0;

    /**
     * Gives the tapped option the themed checked background and white text, gives every other
     * option the unchecked background and grey text, then stores the tapped option's tag as the
     * selection.
     */
    private View.OnClickListener numberClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for (TextView tv : questionNumViews) {
                if (v.getTag() == tv.getTag()) {
                    tv.setTextColor(getResources().getColor(R.color.common_white));
                    getThemePlugin().applyBackgroundDrawable(v, R.drawable.shape_request_bum_button);
                } else {
                    tv.setTextColor(getResources().getColor(R.color.common_text_color_444444));
                    tv.setBackgroundResource(R.drawable.shape_request_bum_button_unchecked);
                }
            }
            // Tags are Integers set in setupViews, so the cast yields the count, e.g. 15 after
            // tapping request_num_15.
            selectedQuestionNum = (int) v.getTag();
        }
    };

    private void setupViews() {
        request_all.setOnClickListener(numberClickListener);
        request_num_5.setOnClickListener(numberClickListener);
        request_num_10.setOnClickListener(numberClickListener);
        request_num_15.setOnClickListener(numberClickListener);
        request_num_20.setOnClickListener(numberClickListener);
        request_num_30.setOnClickListener(numberClickListener);
        request_num_40.setOnClickListener(numberClickListener);
        request_num_50.setOnClickListener(numberClickListener);
        tvStartExercise.setOnClickListener(this);
        tvStartExerciseAgain.setOnClickListener(this);
        tvContinueExercise.setOnClickListener(this);

        // The 'all' option carries the default count rather than a fixed number, so choosing it
        // sends defaultQuestionNum to the listener.
        request_all.setTag(defaultQuestionNum);
        request_num_5.setTag(5);
        request_num_10.setTag(10);
        request_num_15.setTag(15);
        request_num_20.setTag(20);
        request_num_30.setTag(30);
        request_num_40.setTag(40);
        request_num_50.setTag(50);
        questionNumViews.add(request_all);
        questionNumViews.add(request_num_5);
        questionNumViews.add(request_num_10);
        questionNumViews.add(request_num_15);
        questionNumViews.add(request_num_20);
        questionNumViews.add(request_num_30);
        questionNumViews.add(request_num_40);
        questionNumViews.add(request_num_50);
        // The initial selection equals the 'all' option's tag, so starting without tapping any
        // option uses the default count.
        selectedQuestionNum = defaultQuestionNum;

        // Hides fixed options larger than the default: with a default of 20 the 30, 40 and 50
        // options become invisible, and with a default of 0 every fixed option is hidden and only
        // 'all' remains. INVISIBLE keeps their space in the layout.
        for (TextView tv : questionNumViews) {
            if (tv.getTag() instanceof Integer && defaultQuestionNum < (int) tv.getTag()) {
                tv.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 判断是否有继续做题的记录
     */
    private void refreshButtonState() {

        // Runs from onResume, so returning from an exercise reflects a record saved or cleared
        // meanwhile; with a record, continue and restart replace start.
        if (questionBoxId > 0) {
            homeworkRecord = EduPrefStore.getHomeworkRecord(getActivity(), questionBoxId);
            if (homeworkRecord != null) {
                tvContinueExercise.setVisibility(View.VISIBLE);
                tvStartExercise.setVisibility(View.GONE);
                tvStartExerciseAgain.setVisibility(View.VISIBLE);
            } else {
                tvStartExercise.setVisibility(View.VISIBLE);
                tvContinueExercise.setVisibility(View.GONE);
                tvStartExerciseAgain.setVisibility(View.GONE);
            }
        } else {
            tvStartExercise.setVisibility(View.VISIBLE);
            tvContinueExercise.setVisibility(View.GONE);
            tvStartExerciseAgain.setVisibility(View.GONE);
        }
    }

    public SelectListener getListener() {
        return listener;
    }

    /**
     * A non-numeric or null id makes Long.parseLong throw NumberFormatException, which resets the
     * id to 0, so only the start button is shown.
     */
    public void setQuestionBoxId(String questionBoxId) {
        try {
            this.questionBoxId = Long.parseLong(questionBoxId);
        } catch (NumberFormatException e) {
            this.questionBoxId = 0;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Start and restart share this path: the count is persisted and the same event is
            // logged to both analytics services before onStartExercise. The continue case below
            // differs only in the callback it calls.
            case R.id.tv_start_exercise:
            case R.id.tv_start_exercise_again: // 重新做题开始练习
                EduPrefStore.getInstance().saveQuestionNum(getContext(), selectedQuestionNum);
                MobclickAgent.onEvent(getActivity(), "conserve");
                HiidoUtil.onEvent(getActivity(), "conserve");
                if (listener != null) {
                    listener.onStartExercise(selectedQuestionNum);
                }
                break;
            case R.id.tv_continue_exercise: // 继续做题
                EduPrefStore.getInstance().saveQuestionNum(getContext(), selectedQuestionNum);
                MobclickAgent.onEvent(getActivity(), "conserve");
                HiidoUtil.onEvent(getActivity(), "conserve");
                if (listener != null) {
                    listener.onContinueExercise(selectedQuestionNum);
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_num_select, container, false);

        // The arguments are those set by newInstance; the count must be read before setupViews
        // because the tags and hidden options depend on it.
        Bundle args = getArguments();
        defaultQuestionNum = args.getInt("extra_question_num",0);

        // Binding has to come before setupViews, which uses the bound TextView fields.
        ButterKnife.bind(this, view);
        setupViews();
        applyTheme();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshButtonState();
    }

    /**
     * The count goes into the arguments bundle, while the listener is kept only in a field through
     * setListener.
     */
    public static QuestionNumSelectFragment newInstance(SelectListener listener, int questionNum) {
        QuestionNumSelectFragment fragment = new QuestionNumSelectFragment();
        fragment.setListener(listener);
        Bundle args = new Bundle();
        args.putInt("extra_question_num", questionNum);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }
}
