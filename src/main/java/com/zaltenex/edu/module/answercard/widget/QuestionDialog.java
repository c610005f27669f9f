/*
 * Lets the student answer an open question and posts the result as a CommitAnswerEvent on the
 * default EventBus. A subjective question is answered by typing text; other types are answered by
 * toggling up to six option buttons. showQuestion must run before the dialog is shown: it stores
 * the question id and type that commitAnswer uses later and resets the input for that type. The
 * option buttons use this dialog as their click listener and the text field uses it as its
 * TextWatcher; both keep the submit button enabled only while there is something to send. Back
 * does not cancel the dialog, so only the close button or a successful submit dismisses it.
 */
package com.zaltenex.edu.module.answercard.widget;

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

import com.zaltenex.edu.R;
import com.zaltenex.edu.app.ViewLayout;
import com.zaltenex.edu.common.group.GroupManager;
import com.zaltenex.edu.common.widget.FineDialog;
import com.zaltenex.liveclass.module.answercard.message.CommitAnswerEvent;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.edusdk.model.AnswerType;
import com.zaltenex.interactive.QuestionType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class QuestionDialog extends FineDialog implements TextWatcher, View.OnClickListener {

    private TextView messageText;
    private Button submitButton;
    private EditText editText;

    private View answersView;
    /**
     * Option buttons A to F in order; commitAnswer and showQuestion rely on this order.
     */
    private List<View> answerViews;

    private long questionId;
    private QuestionType questionType;

    public QuestionDialog(Context context, GroupManager groupManager) {
        super(context);
        answerViews = new ArrayList<>();

        setDimEnabled(false);
        setFullscreen(false);
        setCancelable(false);
        applyWindowStyle();
        applyWindowLayout();
        setGroupManager(groupManager);
        setGroupPriority(200);

        setOnOrientationListener(new OnOrientationListener() {
            @Override
            public void onOrientationUpdate(FineDialog dialog, ScreenOrientation screenOrientation) {
                if (screenOrientation == ScreenOrientation.Portrait) {
                    dialog.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                    dialog.setOffsetY(ViewLayout.portraitSecondTop);
                } else {
                    dialog.setGravity(Gravity.BOTTOM);
                    dialog.setOffsetY(0);
                }
            }
        });

        setContentView(R.layout.lc_dlg_answercard_question);
        setWidth(getContext().getResources()
                .getDimensionPixelSize(R.dimen.lc_answer_card_question_width));
        View closeView = findViewById(R.id.lc_dlg_saq_close);
        closeView.setClickable(true);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        messageText = (TextView) findViewById(R.id.lc_dlg_saq_msg);

        submitButton = (Button) findViewById(R.id.lc_dialog_saq_submit);
        submitButton.setClickable(true);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                commitAnswer();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        editText = (EditText) findViewById(R.id.lc_dlg_question_edit);
        editText.addTextChangedListener(this);
        answersView = findViewById(R.id.lc_dlg_question_answers);
        // The two arrays run in parallel: the button at index i gets the code and label of
        // answerTypes[i].
        int[] answerTextIds = new int[]{
                R.id.lc_dialog_saq_a, R.id.lc_dialog_saq_b, R.id.lc_dialog_saq_c,
                R.id.lc_dialog_saq_d, R.id.lc_dialog_saq_e, R.id.lc_dialog_saq_f
        };
        AnswerType[] answerTypes = new AnswerType[]{
                AnswerType.A, AnswerType.B, AnswerType.C,
                AnswerType.D, AnswerType.E, AnswerType.F
        };
        for (int i = 0; i < answerTextIds.length; i++) {
            Button button = (Button) findViewById(answerTextIds[i]);
            // The tag carries the code that commitAnswer sends, while the button text shows the
            // label.
            button.setTag(answerTypes[i].getCode());
            button.setText(answerTypes[i].getLabel());
            button.setOnClickListener(this);
            answerViews.add(button);
        }
    }

    private void commitAnswer() {
        String answer;
        // Subjective questions send the raw text; every other type sends the codes of the selected
        // options.
        if (questionType == QuestionType.SUBJECTIVE_QUESTION) {
            answer = editText.getText().toString();
        } else {
            List<String> seletedList = new ArrayList<>();
            for (View v : answerViews) {
                if (v.isSelected()) {
                    String tag = (String) v.getTag();
                    seletedList.add(tag);
                }
            }
            // Codes are joined in button order, not click order: selecting C and then A gives A's
            // code, a bar, then C's code. An empty selection gives an empty string.
            answer = TextUtils.join("|", seletedList);
        }
        // An empty answer is never posted; the user gets a toast and the dialog stays open.
        if (!TextUtils.isEmpty(answer)) {
            // The bus event takes the SDK question type, converted back by its numeric value.
            EventBus.getDefault().post(new CommitAnswerEvent(questionId, com.zaltenex.edusdk.model.QuestionType.fromValue(questionType.getValue()), answer));
            dismiss();
        } else {
            Toast.makeText(getContext(), "请输入有效答案", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the option buttons use this listener; each click toggles that button's selection,
        // so several options can be selected at once.
        v.setSelected(!v.isSelected());

        boolean isAnswerSelected = false;
        for (View answerView : answerViews) {
            if (answerView.isSelected()) {
                isAnswerSelected = true;
                break;
            }
        }
        // Submit stays enabled while at least one option is selected.
        submitButton.setEnabled(isAnswerSelected);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only input keeps submit disabled: three spaces trim to length 0.
        submitButton.setEnabled(s.toString().trim().length() > 0);
    }

    public void showQuestion(long questionId, QuestionType questionType) {
        this.questionId = questionId;
        this.questionType = questionType;
        if (questionType == QuestionType.SUBJECTIVE_QUESTION) {
            messageText.setText("填空题");
            editText.setVisibility(View.VISIBLE);
            answersView.setVisibility(View.GONE);
            // Clearing the field fires afterTextChanged, which disables submit; the later
            // setEnabled(false) covers the choice branch as well.
            editText.setText("");
        } else {
            messageText.setText("选择题");
            editText.setVisibility(View.GONE);
            answersView.setVisibility(View.VISIBLE);

            // The type's value is the number of options shown: for a value of 4, buttons A to D
            // appear and E and F become INVISIBLE, which keeps their space in the layout.
            int visibleCount = questionType.getValue();
            int index = 0;
            for (View v : answerViews) {
                v.setVisibility(index < visibleCount ? View.VISIBLE : View.INVISIBLE);
                // Selections from the previous question are cleared so that none is carried into
                // the next commit.
                v.setSelected(false);
                index++;
            }
        }
        submitButton.setEnabled(false);
    }
}
