/*
 * Shows the question form and turns the student's input into a submitted answer. setQuestion
 * resets the form either for a choice question, with one toggle button per visible option, or for
 * a fill-in question with a text box. The submit button stays disabled until an option is selected
 * or non-blank text is typed. submit builds the answer string, posts it as a CommitAnswerEvent on
 * the RxBus and dismisses; if the answer is empty, it shows a toast instead. The id and type
 * stored by setQuestion travel with the posted event, so setQuestion must run before the dialog is
 * shown.
 */
package com.zaltenex.liveclass.module.answercard.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltenex.edusdk.model.AnswerType;
import com.zaltenex.edusdk.model.QuestionType;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.app.ViewLayout;
import com.zaltenex.liveclass.common.group.GroupManager;
import com.zaltenex.liveclass.common.widget.FineDialog;
import com.zaltenex.liveclass.module.answercard.message.CommitAnswerEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class QuestionDialog extends FineDialog implements TextWatcher, View.OnClickListener {
    private TextView titleText;
    private Button submitButton;

    private View answersLayout;
    /**
     * Six option buttons in A to F order, each tagged with its answer code. This order sets both
     * which buttons setQuestion shows and the order of codes in a submitted answer.
     */
    private List<View> answerButtons = new ArrayList<>();
    private EditText answerInput;

    /**
     * Set by setQuestion and sent unchanged in the CommitAnswerEvent.
     */
    private long questionId;
    private QuestionType questionType;

    public QuestionDialog(Context cxt, GroupManager groupManager) {
        super(cxt);

        setDimEnabled(false);
        setModal(false);
        setCancelable(false);
        initWindowStyle();
        initWindowLayout();

        setGroupManager(groupManager);
        setGroupPriority(200);

        setOnOrientationListener(new FineDialog.OnOrientationListener() {
            @Override
            public void onOrientationChanged(FineDialog dialog, ScreenOrientation orientation) {
                if (orientation == ScreenOrientation.Portrait) {
                    dialog.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                    dialog.setOffsetY(ViewLayout.sideSlotY);
                } else {
                    dialog.setGravity(Gravity.BOTTOM);
                    dialog.setOffsetY(0);
                }
            }
        });

        setContentView(R.layout.lc_dlg_answercard_question);

        setWidth(getContext().getResources().getDimensionPixelSize(R.dimen.lc_answer_card_question_width));

        View closeView = findViewById(R.id.lc_dlg_saq_close);
        closeView.setClickable(true);
        // Closing the form posts nothing, so no answer is submitted for the question.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QuestionDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        titleText = (TextView) findViewById(R.id.lc_dlg_saq_msg);

        submitButton = (Button) findViewById(R.id.lc_dialog_saq_submit);
        submitButton.setClickable(true);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QuestionDialog.this.submit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        answerInput = (EditText) findViewById(R.id.lc_dlg_question_edit);
        // The dialog is its own TextWatcher, so typing in the fill-in box toggles the submit
        // button.
        answerInput.addTextChangedListener(this);

        answersLayout = findViewById(R.id.lc_dlg_question_answers);
        // buttonIds and answerTypes are parallel arrays: index i pairs a layout button with its
        // answer type, so both must keep the same length and order.
        int[] buttonIds = new int[] {
                R.id.lc_dialog_saq_a, R.id.lc_dialog_saq_b, R.id.lc_dialog_saq_c,
                R.id.lc_dialog_saq_d,
                R.id.lc_dialog_saq_e, R.id.lc_dialog_saq_f };

        AnswerType[] answerTypes = new AnswerType[] {
                AnswerType.A, AnswerType.B, AnswerType.C, AnswerType.D, AnswerType.E, AnswerType.F };

        for (int i = 0; i < buttonIds.length; ++i) {
            Button btn = (Button)findViewById(buttonIds[i]);
            // The tag holds the code that submit sends, and the label is what the student sees.
            // submit casts the tag to String.
            btn.setTag(answerTypes[i].getCode());
            btn.setText(answerTypes[i].getLabel());
            btn.setOnClickListener(this);
            answerButtons.add(btn);
        }
    }

    public void setQuestion(long qid, QuestionType questionType) {
        this.questionId = qid;
        this.questionType = questionType;

        // Every type other than SUBJECTIVE_QUESTION is treated as a choice question, whose
        // getValue() gives the option count.
        if (questionType != QuestionType.SUBJECTIVE_QUESTION) {
            titleText.setText("选择题");

            answerInput.setVisibility(View.GONE);
            answersLayout.setVisibility(View.VISIBLE);

            // 显示对应数量的答案选项按钮
            int truCount = questionType.getValue();
            int i = 0;
            for (View answerButton : answerButtons) {
                // Example: a value of 4 shows A to D and makes E and F INVISIBLE, which keeps
                // their space in the layout instead of collapsing it as GONE would. Every button
                // is also deselected, so no choice carries over from the previous question.
                answerButton.setVisibility(i < truCount ? View.VISIBLE : View.INVISIBLE);
                i += 1;

                answerButton.setSelected(false);
            }
        } else {    // 填空题，显示输入框
            titleText.setText("填空题");

            answerInput.setVisibility(View.VISIBLE);
            answersLayout.setVisibility(View.GONE);

            // Clearing the text fires afterTextChanged with empty text, which also disables
            // submit.
            answerInput.setText("");
        }

        // Either way, the form starts with submit disabled until the student gives an answer.
        submitButton.setEnabled(false);
    }

    // ----------- TextWatcher -------------
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only text keeps submit disabled: "  " trims to length 0.
        submitButton.setEnabled(s.toString().trim().length() > 0);
    }
    // ----------- TextWatcher -------------

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Buttons toggle independently, so several options can be selected at once, and submit is
        // enabled while at least one is selected. Example: tapping A and then A again leaves
        // nothing selected and disables submit.
        boolean selectedState = v.isSelected();
        v.setSelected(!selectedState);

        boolean anySelected = false;
        for (View answerButton : answerButtons) {
            if (answerButton.isSelected()) {
                anySelected = true;
                break;
            }
        }

        submitButton.setEnabled(anySelected);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void submit() {
        String myAnswer;

        if (questionType == QuestionType.SUBJECTIVE_QUESTION) {
            // The text is sent as typed, without trimming, although afterTextChanged enabled
            // submit only for non-blank text.
            myAnswer = answerInput.getText().toString();
        } else {
            List<String> joins = new ArrayList<>();
            for (View answerButton : answerButtons) {
                if (answerButton.isSelected()) {
                    String internal = (String) answerButton.getTag();
                    joins.add(internal);
                }
            }

            // Selected codes are joined with "|" in button order, not tap order: tapping C and
            // then A yields A's code, "|", then C's code.
            myAnswer = TextUtils.join("|", joins);
        }

        // An empty answer, such as a choice question with nothing selected, is not posted; the
        // form stays open and a toast is shown.
        if (!TextUtils.isEmpty(myAnswer)) {
            RxBus.getDefault().post(new CommitAnswerEvent(questionId, questionType, myAnswer));

            dismiss();
        } else {
            Toast.makeText(getContext(), "请输入有效答案", Toast.LENGTH_SHORT).show();
        }
    }
}
