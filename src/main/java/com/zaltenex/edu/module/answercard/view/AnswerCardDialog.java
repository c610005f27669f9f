/*
 * Drives a dialog where a student answers a live question, either by toggling up to six option
 * buttons or by typing free text, and later sees the published answer, per-option counts,
 * classmates' text answers and a rank table. A presenter, linked through setPresenter, pushes
 * state in: setQuestionType calls initQuestion, which resets per-question state via resetState and
 * then shows the choice panel or the text panel. Submit runs commitAnswer, which posts a
 * CommitAnswerEvent on the default EventBus and locks input. setQuestionAnswer then reveals the
 * results, using the text kept in userAnswerText and the counts stored by updateAnswers, so those
 * counts must arrive first to appear. The rank table is parsed from the presenter's input message
 * as JSON each time setAnswerCardVisible runs.
 */
package com.zaltenex.edu.module.answercard.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltenex.edu.R;
import com.zaltenex.edu.app.ViewLayout;
import com.zaltenex.edu.common.group.GroupManager;
import com.zaltenex.edu.common.widget.FineDialog;
import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;
import com.zaltenex.liveclass.module.answercard.message.CommitAnswerEvent;
import com.zaltenex.edu.module.answercard.model.AnswerRanks;
import com.zaltenex.edu.module.answercard.model.UserAnswer;
import com.zaltenex.edu.module.answercard.widget.AnswerCardRankListAdapter;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.utils.DisplayUtils;
import com.zaltenex.ghost.utils.StringUtils;
import com.zaltenex.ghost.utils.ToastUtil;
import com.zaltenex.interactive.AnswerType;
import com.zaltenex.interactive.QuestionType;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 只显示答题卡页面
 */
public class AnswerCardDialog extends FineDialog implements AnswerCardContract.View, TextWatcher,
        View.OnClickListener {

    private static final String TAG = "AnswerCardDialog";

    /**
     * Set through setPresenter; setAnswerCardVisible and destroy dereference it, so setPresenter
     * must run before either of them.
     */
    private AnswerCardContract.Presenter presenter;

    // 答题布局
    private Context context;
    private View rootView;
    private View dialogView;
    private TextView hintTv; // 提示学生是选择题还是主观题
    private Button submitButton;
    private ImageView closeView;
    private View subjectAnswerView;
    private EditText questionEdit;
    private TextView editCountTv;
    private TextView subjectTitleTv;
    private TextView rightAnswerTv;
    private View rightAnswerScrollView;
    private LinearLayout subjectAnswerContentLayout;
    private View selectQuestionView;
    private TextView selectTitleTv;
    private View rankLayout;
    private TextView rankingTv;
    private View myRankItem;
    private RecyclerView rankRecyclerView;
    private TextView rankTitleTv; // 排名区域标题，选择题公布答案后显示
    private TextView rankTv;
    private TextView nameTv;
    private TextView totalCountTv;
    private TextView rightCountTv;
    private TextView statTitleTv; // 统计区域标题，选择题公布答案后显示
    private TextView statTv;
    private AnswerCardRankListAdapter rankListAdapter;

    /**
     * Filled in the constructor in the same order as answerTypes, so index i is the button for
     * answerTypes[i]; initQuestion relies on this order to show only the first N options.
     */
    private List<Button> optionButtons = new ArrayList<>(); // 所有选项按钮

    // 数据
    private long questionId;
    private QuestionType questionType;
    /**
     * What the student submitted, in display form: the typed text, or the labels of the selected
     * options joined by spaces. setQuestionAnswer compares it with the published answer to pick a
     * colour.
     */
    private String userAnswerText = ""; // 用户答案文本显示
    /**
     * True once setQuestionAnswer has run for the current question; addUserAnswer uses it to
     * choose between appending one entry and rebuilding the whole results panel.
     */
    private boolean answerShown;
    /**
     * Other students' answers collected by addUserAnswer. resetState clears it for each new
     * question, and showAllAnswers renders it.
     */
    private List<UserAnswer> userAnswers = new ArrayList<>(); // 保存所有学生的答案
    /**
     * Keyed by option value, which is the button tag, with the count stored as a string. It is
     * null until updateAnswers runs, and resetState drops it, so every option shows 0 when no
     * counts arrived.
     */
    private Map<String, String> answerCounts; // 各选项被选择的次数
    /**
     * Last value passed to setAnswerCardVisible; setQuestionAnswer replays true so the rank table
     * refreshes after the answer is published.
     */
    private boolean answerCardVisible;

    /**
     * Option order for the six buttons. Its length bounds the constructor loop that indexes
     * optionButtonIds, so that array needs at least as many entries.
     */
    private AnswerType[] answerTypes = new AnswerType[] {
            AnswerType.A,
            AnswerType.B,
            AnswerType.C,
            AnswerType.D,
            AnswerType.E,
            AnswerType.F,
    };

    public AnswerCardDialog(Context context, GroupManager manager) {
        super(context);
        this.context = context;
        // Keeps the window from resizing or panning when the keyboard opens, so the sizes set in
        // updateOrientationLayout stay fixed.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        initDialogConfig();
        initAnswerTypes();
        initOptionCache();

        setFullScreen(false);
        setNavigationHidden(false);
        // Cancelling with the back key is turned off. Closing happens through dismiss, which is
        // reached from the close icon, a tap on dialogView, or selectQuestion.
        setCancelable(false);
        setGroupManager(manager);
        setCloseDelay(10000);
        setContentView(R.layout.lc_dlg_new_answercard);
        // On each orientation change, updateOrientationLayout switches between a bottom sheet in
        // portrait and a right-side panel otherwise.
        addOnOrientationListener(new OnOrientationListener() {
            @Override
            public void onOrientationUpdate(FineDialog dialog, ScreenOrientation orientation) {
                updateOrientationLayout(orientation);
            }
        });


        rootView = findViewById(R.id.rootView);
        dialogView = findViewById(R.id.dialogView);
        // dialogView shares the class click handler, where a tap on it dismisses the dialog just
        // as the close icon does.
        dialogView.setOnClickListener(this);
        hintTv = (TextView) findViewById(R.id.lc_dlg_saq_msg);
        submitButton = (Button) findViewById(R.id.lc_dialog_saq_submit);
        submitButton.setOnClickListener(this);
        closeView = (ImageView) findViewById(R.id.lc_close_iv);
        closeView.setOnClickListener(this);
        subjectAnswerView = findViewById(R.id.lc_p_subject_answer_view);
        questionEdit = (EditText) findViewById(R.id.lc_dlg_question_edit);
        editCountTv = (TextView) findViewById(R.id.lc_dlg_edit_count_tv);
        subjectTitleTv = (TextView) findViewById(R.id.lc_dlg_subject_title_tv);
        rightAnswerTv = (TextView) findViewById(R.id.lc_p_right_answer_tv);
        rightAnswerScrollView = findViewById(R.id.lc_p_right_answer_scroll_view);
        subjectAnswerContentLayout = (LinearLayout) findViewById(R.id.lc_p_subject_answer_content_layout);
        selectQuestionView = findViewById(R.id.lc_dlg_select_question_view);
        selectTitleTv = (TextView) findViewById(R.id.lc_dlg_select_title_tv);
        rankLayout = findViewById(R.id.lc_p_rank_layout);
        rankingTv = (TextView) findViewById(R.id.lc_p_ranking_tv);
        myRankItem = findViewById(R.id.lc_p_my_rank_item);
        rankRecyclerView = (RecyclerView) findViewById(R.id.lc_p_rank_recyclerview);
        rankTitleTv = (TextView) findViewById(R.id.lc_p_rank_title_tv);
        // 我的排名项的特殊背景和padding
        myRankItem.setBackgroundColor(0xFFF5F7FB);
        myRankItem.setPadding(DisplayUtils.dpToPx(context, 12), 0, 0, 0);
        rankTv = (TextView) findViewById(R.id.rankTv);
        nameTv = (TextView) findViewById(R.id.nameTv);
        totalCountTv = (TextView) findViewById(R.id.totalCountTv);
        rightCountTv = (TextView) findViewById(R.id.rightCountTv);
        statTitleTv = (TextView) findViewById(R.id.lc_dlg_stat_title_tv);
        statTv = (TextView) findViewById(R.id.lc_dlg_stat_tv);
        // 初始化样式
        rankTv.setTextColor(context.getResources()
                .getColor(R.color.lc_text_color2));
        nameTv.setTextColor(context.getResources()
                .getColor(R.color.lc_text_color2));
        totalCountTv.setTextColor(context.getResources()
                .getColor(R.color.lc_text_color2));
        rightCountTv.setTextColor(context.getResources()
                .getColor(R.color.lc_text_color2));
        // 多选项按钮处理
        int[] optionButtonIds = {
                R.id.lc_dialog_saq_a_layout,
                R.id.lc_dialog_saq_b_layout,
                R.id.lc_dialog_saq_c_layout,
                R.id.lc_dialog_saq_d_layout,
                R.id.lc_dialog_saq_e_layout,
                R.id.lc_dialog_saq_f_layout,
        };
        // Binds each layout button to its AnswerType. The tag holds value(), which commitAnswer
        // joins into the submitted answer and which keys answerCounts. The text holds text(),
        // which is shown to the student and matched against the published answer.
        for (int i = 0; i < answerTypes.length; i++) {
            Button button = (Button) findViewById(optionButtonIds[i]);
            button.setTag(answerTypes[i].value());
            button.setText(answerTypes[i].text());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Toggles this option, then scans all buttons. isAllSelected turns true at the
                    // first selected button, so submit is enabled while at least one option is
                    // selected. For example, selecting one option and then deselecting it disables
                    // submit again.
                    boolean isSelected = v.isSelected();
                    v.setSelected(!isSelected);
                    // check enabled state
                    boolean isAllSelected = false;
                    for (Button button : optionButtons) {
                        if (button.isSelected()) {
                            isAllSelected = true;
                            break;
                        }
                    }
                    submitButton.setEnabled(isAllSelected);
                    // Analytics click tracking, run after the handler's own work.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            optionButtons.add(button);
        }

        // 排行榜列表构建
        initRankList();
        // The slide-in animation is the default. updateOrientationLayout clears it in portrait and
        // restores it in other orientations.
        getWindow().setWindowAnimations(R.style.RighInRighOutAnim);
    }

    // 根据屏幕方向调整弹窗尺寸与布局
    private void updateOrientationLayout(ScreenOrientation orientation) {
        // Portrait: the dialog is anchored at bottom centre, full-screen with navigation hidden,
        // the text box is 253dp tall, and there is no window animation.
        if (orientation == ScreenOrientation.Portrait) {
            setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
            setSize(ViewLayout.q, ViewLayout.b);
            setFullScreen(true);
            setNavigationHidden(true);
            // 这里适配小窗口和大的显示
            questionEdit.getLayoutParams().height = DisplayUtils.dpToPx(context, 253);
            getWindow().setWindowAnimations(0);

        } else {
            // Any other orientation: a 375dp-wide panel at bottom right with a 172dp text box, and
            // the slide animation restored.
            setGravity(Gravity.RIGHT|Gravity.BOTTOM);
            setSize(DisplayUtils.dpToPx(context, 375), ViewLayout.q);
            setFullScreen(false);
            setNavigationHidden(false);
            questionEdit.getLayoutParams().height = DisplayUtils.dpToPx(context, 172);
            getWindow().setWindowAnimations(R.style.RighInRighOutAnim);
        }

        // The cast assumes rootView's parent is a RelativeLayout. In landscape the 375dp root
        // width matches the window width set above, and dialogView's height follows the same
        // values as the window.
        if(rootView != null) {
            RelativeLayout.LayoutParams rootLayoutParams = (RelativeLayout.LayoutParams) rootView.getLayoutParams();
            if(orientation == ScreenOrientation.Portrait) {
                rootLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                rootLayoutParams.height = ViewLayout.e;
                dialogView.getLayoutParams().height = ViewLayout.b;
            }else {
                rootLayoutParams.width = DisplayUtils.dpToPx(context, 375);
                rootLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                dialogView.getLayoutParams().height = ViewLayout.q;
            }
            // Reassigning the params requests a new layout pass. Editing the height fields of
            // dialogView and questionEdit directly does not request one on its own.
            rootView.setLayoutParams(rootLayoutParams);
        }
    }

    /**
     * Builds the answer from the current input, posts it, and locks the card. For a choice
     * question whose selected buttons carry tags v1 and v2 and labels l1 and l2, answerText
     * becomes "v1|v2" and userAnswerText becomes "l1 l2".
     */
    private void commitAnswer() {
        String answerText;
        if (questionType == QuestionType.SUBJECTIVE_QUESTION) {
            // Subjective text is sent as typed, without trimming; afterTextChanged keeps submit
            // disabled while the trimmed text is empty.
            answerText = questionEdit.getText().toString();
            userAnswerText = answerText;
        } else {
            List<String> answers = new ArrayList<>();
            // This local list shadows the field of the same name, so the class-wide list of other
            // students' answers is not touched here.
            List<String> userAnswers = new ArrayList<>();
            for (Button button : optionButtons) {
                boolean isSelected = button.isSelected();
                if (isSelected) {
                    answers.add((String) button.getTag());
                    userAnswers.add((String) button.getText());
                }
            }
            answerText = TextUtils.join("|", answers);
            userAnswerText = TextUtils.join(" ", userAnswers);
        }

        // The answer is empty only when nothing is selected or typed. In that case nothing is
        // posted, a toast asks for an answer, and input stays open.
        if (!TextUtils.isEmpty(answerText)) {
            CommitAnswerEvent event = new CommitAnswerEvent(questionId, questionType, answerText);
            EventBus.getDefault().post(event);
            // Input is locked before the label changes, so the disabled submit button shows the
            // waiting text until setQuestionAnswer hides it.
            disableAnswerInput();
            submitButton.setText("已提交，等待老师公布答案..");
        } else {
            Toast.makeText(getContext(), "请填写答案后提交", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removing the watcher stops onTextChanged and afterTextChanged from re-enabling submit.
     * initQuestion adds the watcher again for the next subjective question.
     */
    private void disableAnswerInput() {
        if (questionType == QuestionType.SUBJECTIVE_QUESTION) {
            // do disable
            questionEdit.setEnabled(false);
            questionEdit.setFocusableInTouchMode(false);
            questionEdit.removeTextChangedListener(this);
        }

        if (submitButton != null) {
            submitButton.setEnabled(false);
        }

        // Every option button is disabled, including hidden ones and those of subjective
        // questions. initQuestion re-enables them only for choice questions.
        for (Button button : optionButtons) {
            button.setEnabled(false);
        }
    }

    private void initRankList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rankRecyclerView.setLayoutManager(layoutManager);
        rankListAdapter = new AnswerCardRankListAdapter();
        rankRecyclerView.setAdapter(rankListAdapter);
    }

    /**
     * Clears per-question state before initQuestion sets up the panels. Result views are hidden,
     * and submit returns to a disabled "提交" button that only an option click or typed text enables
     * again.
     */
    private void resetState() {
        userAnswerText = "";
        answerShown = false;
        userAnswers.clear();

        rankLayout.setVisibility(View.GONE); // 默认不显示
        rankingTv.setVisibility(View.GONE); // 默认不显示
        statTitleTv.setVisibility(View.GONE); // 默认不显示
        statTv.setVisibility(View.GONE); // 默认不显示
        rankTitleTv.setVisibility(View.GONE); // 默认不显示

        submitButton.setVisibility(View.VISIBLE);
        submitButton.setEnabled(false);
        submitButton.setText("提交");

        selectTitleTv.setText("请选择正确答案");
        subjectTitleTv.setText("请填写主观题答案");

        // The counts map is both cleared and dropped, so counts from the previous question never
        // reach the next stat line.
        if (answerCounts != null) {
            answerCounts.clear();
            answerCounts = null;
        }
    }


    /**
     * Adds one view per collected answer and skips empty answers; addAnswerView puts a divider
     * before every view after the first.
     */
    private void showAllAnswers() {
        for (UserAnswer userAnswer : userAnswers) {
            if (!StringUtils.isEmpty(userAnswer.answer)) {
                addAnswerView(userAnswer);
            }
        }
    }

    @Override
    public void showAnswerCard() {
        show();
    }

    @Override
    public void setPresenter(AnswerCardContract.Presenter presenter) {
        this.presenter = presenter;
        // attachView hands this dialog back to the presenter, so this single call links both
        // directions.
        this.presenter.attachView(this);
    }

    @Override
    public void setOrientation(ScreenOrientation orientation) {
        // do nothing
    }

    @Override
    public void showPortraitPage(PortraitPage pageName) {
        // do nothing
    }

    @Override
    public void setInputMessage(String message) {
        // do nothing
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // do nothing
    }

    /**
     * Updates the counter from the whole field text, not from the changed range. Above 300
     * characters it shows a toast on every further change and pins the label at 300/300 without
     * trimming the text; for example, 301 characters shows "300/300" plus the toast.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (editCountTv != null) {
            int length = questionEdit.getText().toString().length();
            if (length > 300) {
                ToastUtil.showMessage(context, "字数超过最大限制", Toast.LENGTH_SHORT);
                editCountTv.setText("300/300");
            } else {
                editCountTv.setText(length + "/300");
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Returns early while input is locked, so text changes during or after disableAnswerInput
        // cannot re-enable submit.
        if (submitButton == null || !questionEdit.isEnabled()) {
            return;
        }

        // For example, "  " trims to length 0 and disables submit, while " a " enables it.
        submitButton.setEnabled(s.toString().trim().length() > 0);
    }

    @Override
    public void setAnswerCardVisible(boolean visible) {
        answerCardVisible = visible;
        // Parses the presenter's input message as AnswerRanks JSON on every call. Gson returns
        // null for a null or empty string, which leads to the else branch and the ranking
        // placeholder.
        AnswerRanks answerRanks = new Gson().fromJson(presenter.getInputMessage(), AnswerRanks.class);
        if (visible && answerRanks != null && answerRanks.questionCardRankLists != null) {
            // 显示排行榜
            rankLayout.setVisibility(View.VISIBLE);
            rankingTv.setVisibility(View.GONE);

            // 更新rank list
            if (answerRanks.questionCardRankLists.size() > 10) {
                answerRanks.questionCardRankLists = answerRanks.questionCardRankLists.subList(0, 10);
            }
            rankListAdapter.setData(answerRanks.questionCardRankLists);
            nameTv.setText("我");
            // Only an index above 0 counts as ranked; a missing userRank, or an index of 0 or
            // below, shows dashes in every column. The total is wrong plus right, so 3 wrong and 7
            // right shows 10 total and 7 right.
            if (answerRanks.userRank != null && answerRanks.userRank.index > 0) {
                rankTv.setText("" + answerRanks.userRank.index);
                totalCountTv.setText("" + (answerRanks.userRank.wrongCount + answerRanks.userRank.rightCount));
                rightCountTv.setText("" + answerRanks.userRank.rightCount);
            } else {
                rankTv.setText("-");
                totalCountTv.setText("-");
                rightCountTv.setText("-");
            }
        } else {
            // When the card is hidden or no rank list is present, the ranking text view takes the
            // place of the table.
            rankLayout.setVisibility(View.GONE);
            rankingTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Also releases the presenter, so setPresenter must have been called before destroy.
        presenter.release();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        // Submit posts the answer, while the close icon and a tap on dialogView both dismiss.
        // Tracking runs after every click.
        if (id == R.id.lc_dialog_saq_submit) {
            commitAnswer();
        } else if (id == R.id.lc_close_iv || id == R.id.dialogView) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void setQuestionType(long questionId, QuestionType questionType) {
        // The only entry point that both resets for a new question and shows the dialog;
        // initQuestion on its own prepares the views without showing them.
        initQuestion(questionId, questionType);
        showAnswerCard(); // show here
    }


    public void initQuestion(long questionId, QuestionType questionType) {
        this.questionId = questionId;
        this.questionType = questionType;
        resetState();

        // Any type other than SUBJECTIVE_QUESTION is treated as a choice question, and its value()
        // is the number of options shown.
        if (questionType != QuestionType.SUBJECTIVE_QUESTION) {
            hintTv.setText("选择题");
            subjectAnswerView.setVisibility(View.GONE);
            selectQuestionView.setVisibility(View.VISIBLE);

            // For example, a value of 4 leaves the first four buttons visible, unselected and
            // enabled, and hides the last two; a value above 6 shows all six.
            int optionSize = questionType.value();
            int index = 0;
            for (Button button : optionButtons) {
                button.setVisibility(index < optionSize ? View.VISIBLE : View.GONE);
                button.setSelected(false);
                button.setEnabled(true);
                index++;
            }

        } else {
            hintTv.setText("主观题");
            subjectAnswerView.setVisibility(View.VISIBLE);
            questionEdit.setVisibility(View.VISIBLE);
            editCountTv.setVisibility(View.VISIBLE);
            selectQuestionView.setVisibility(View.GONE);
            rightAnswerScrollView.setVisibility(View.GONE);
            // Clears the answers from the previous question; setQuestionAnswer rebuilds this list.
            subjectAnswerContentLayout.removeAllViews();

            questionEdit.setText("");
            editCountTv.setText("0/300");
            questionEdit.setEnabled(true);
            questionEdit.setFocusableInTouchMode(true);
            // The watcher enables submit and updates the counter; disableAnswerInput removes it
            // after submission.
            questionEdit.addTextChangedListener(this);
            questionEdit.requestFocus();
        }

    }

    @Override
    public void selectQuestion(long questionId) {
        // Locks input before closing, so a card shown again without initQuestion cannot be
        // submitted.
        disableAnswerInput();
        dismiss();

    }

    /**
     * 更新学生答案统计数据
     * @param answerCounts 各选项被选择的次数，以选项值为键
     */
    @Override
    public void updateAnswers(Map<String, String> answerCounts) {
        // The counts are only stored here. The stat line reads them the next time
        // setQuestionAnswer runs, so counts that arrive later stay hidden until then.
        this.answerCounts = answerCounts;
    }

    /**
     * A 1dp divider with 8dp margins goes before every entry except the first child, so entries
     * are separated without a frame around them.
     */
    private void addAnswerView(final UserAnswer userAnswer) {
        if (subjectAnswerContentLayout.getChildCount() > 0) {
            // add line
            int lineHeight = DisplayUtils.dpToPx(getContext(), 1);
            int padding8 = DisplayUtils.dpToPx(getContext(), 8);
            View line = new View(getContext());
            line.setBackgroundColor(0xFFE6E7EB);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    lineHeight);
            params.topMargin = padding8;
            params.bottomMargin = padding8;
            line.setLayoutParams(params);
            subjectAnswerContentLayout.addView(line);
        }
        // The title is the nickname followed by a fixed suffix, in the grey title colour.
        subjectAnswerContentLayout.addView(createAnswerView(userAnswer.nickname + "的答案", userAnswer.answer, 0xFF82839F));
        subjectAnswerContentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setQuestionAnswer(long questionId, QuestionType questionType, String answer) {
        // Hiding submit ends input for both kinds of question. answerShown makes later
        // addUserAnswer calls append rather than rebuild.
        answerShown = true;
        submitButton.setVisibility(View.GONE);
        if (questionType != QuestionType.SUBJECTIVE_QUESTION) {
            statTitleTv.setVisibility(View.VISIBLE);
            statTv.setVisibility(View.VISIBLE);
            rankLayout.setVisibility(View.GONE);
            rankingTv.setVisibility(View.VISIBLE);
            rankTitleTv.setVisibility(View.VISIBLE);

            // The answer string is read one character per option. A two-character answer xy
            // becomes "x y " with a trailing space, which trim removes before the comparison
            // below.
            String rightAnswers = "";
            if (!StringUtils.isEmpty(answer)) {
                for (int i = 0, size = answer.length(); i < size; i++) {
                    String value = answer.substring(i, i+1);
                    rightAnswers += value + " ";
                }
            }
            selectTitleTv.setText("正确答案：" + rightAnswers);
            String userAnswersTitle = "你的答案："
                    + (StringUtils.isEmpty(userAnswerText) ? "您未作答" : userAnswerText);

            // update board
            String stat = "";
            for (Button button : optionButtons) {
                String name = button.getText().toString();
                // A button counts as correct when its label occurs anywhere in the answer string,
                // so a single-character label matches one answer character.
                boolean isRightButton = answer != null && answer.indexOf(name) != -1;
                if (isRightButton) {
                    button.setSelected(true);
                } else {
                    button.setSelected(false);
                }

                // Only visible buttons, meaning the first value() options, appear in the stat
                // line. Counts are looked up by button tag, and a missing key shows 0.
                if (button.getVisibility() == View.VISIBLE) {
                    String count = "0";
                    if (answerCounts != null && answerCounts.get(button.getTag()) != null) {
                        count = answerCounts.get(button.getTag());
                    }
                    stat += name + "选项共选择" + count + "次，";
                }
            }
            // Drops the last separator the loop left; the separator is one character, so cutting
            // length minus one removes exactly it.
            if (!StringUtils.isEmpty(stat)) {
                stat = stat.substring(0, stat.length() - 1);
            }
            String total = userAnswersTitle
                    + "\n"
                    + stat;
            SpannableStringBuilder builder = new SpannableStringBuilder(total);
            int userAnswerColor = 0xFF010B16;
            // Colours only the "your answer" line: dark when the trimmed correct answer equals
            // userAnswerText, red otherwise. With answer xy and labels x and y selected, "x y"
            // equals "x y" and the line stays dark; with no answer the line shows "您未作答" in red.
            if (!rightAnswers.trim().equals(userAnswerText)) {
                userAnswerColor = 0xFFFF3700;
            }
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(userAnswerColor);
            builder.setSpan(foregroundColorSpan, 0, userAnswersTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            statTv.setText(builder);

            if (answerCardVisible) {
                // Re-runs the rank update, which also brings back the rank table hidden above
                // whenever rank data exists.
                setAnswerCardVisible(true); // show with playback
            }
        } else {
            // Subjective: the text box and counter give way to the published answer. The list is
            // then rebuilt as the student's own answer followed by every collected answer.
            subjectTitleTv.setText("正确答案");
            rightAnswerScrollView.setVisibility(View.VISIBLE);
            questionEdit.setVisibility(View.GONE);
            editCountTv.setVisibility(View.GONE);
            rightAnswerTv.setText(answer);
            // An empty answer hides both the title and the answer text, which is what
            // addUserAnswer's call with an empty answer produces.
            if (!StringUtils.isEmpty(answer)) {
                rightAnswerTv.setVisibility(View.VISIBLE);
                subjectTitleTv.setVisibility(View.VISIBLE);
            } else {
                rightAnswerTv.setVisibility(View.GONE);
                subjectTitleTv.setVisibility(View.GONE);
            }
            if (subjectAnswerContentLayout.getChildCount() > 0) {
                subjectAnswerContentLayout.removeAllViews();
            }
            if (!StringUtils.isEmpty(userAnswerText)) {
                subjectAnswerContentLayout.addView(createAnswerView("我的答案", userAnswerText,  0xFF010B16));
            }

            showAllAnswers();

            // Hides the list completely when there is neither an own answer nor any collected
            // answer.
            if (subjectAnswerContentLayout.getChildCount() <= 0) {
                subjectAnswerContentLayout.setVisibility(View.GONE);
            } else {
                subjectAnswerContentLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds a TextView whose first line is the bold title and whose remaining lines are the
     * answer; the colour applies to the whole text, not only the title.
     */
    private TextView createAnswerView(String title, String answerText, int titleColor) {
        // 标题加粗，换行后显示答案内容
        if (title == null) {
            title = "";
        }
        String rightAnswers = title + "\n" + answerText;
        SpannableStringBuilder builder = new SpannableStringBuilder(rightAnswers);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        builder.setSpan(styleSpan, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView textView = new TextView(getContext());
        textView.setText(builder);
        // Adds 2 pixels of extra spacing and multiplies the line height by 1.2.
        textView.setLineSpacing(2, 1.2f);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(titleColor);
        return textView;
    }

    @Override
    public void addUserAnswer(long id, long userId, String nickname, String answer) {
        // Every answer is kept, whatever its state.
        UserAnswer userAnswer = new UserAnswer(id, userId, nickname, answer);
        userAnswers.add(userAnswer);
        // Before publication, the call goes to setQuestionAnswer with the subjective type and an
        // empty answer. That sets answerShown, hides the published-answer title, and renders the
        // student's own answer plus all collected answers; later calls append one entry each.
        if (answerShown) {
            addAnswerView(userAnswer);
        } else {
            setQuestionAnswer(id, QuestionType.SUBJECTIVE_QUESTION, "");
        }

    }

}
