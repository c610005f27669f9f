package com.zaltenex.edu.component.answercard;

import android.text.TextUtils;

import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.edu.component.classstate.ClassStateComponent;
import com.zaltenex.liveclass.component.classstate.model.ClassState;
import com.zaltenex.liveclass.module.answercard.message.CommitAnswerEvent;
import com.zaltenex.liveclass.module.answercard.message.OnMyAnswerEvent;
import com.zaltenex.liveclass.module.answercard.message.OnPublishAnswerEvent;
import com.zaltenex.liveclass.module.answercard.message.OnQuestionCloseEvent;
import com.zaltenex.liveclass.module.answercard.message.OnQuestionCreateEvent;
import com.zaltenex.liveclass.module.answercard.message.OnRightAnswerEvent;
import com.zaltenex.edusdk.model.AnswerType;
import com.zaltenex.interactive.InteractiveListener;
import com.zaltenex.interactive.InteractiveListenerImpl;
import com.zaltenex.interactive.InteractiveService;
import com.zaltenex.interactive.QuestionType;

import de.greenrobot.event.EventBus;

/**
 * Holds the single current question; opening a new one replaces it, and closing resets the id to 0
 * with empty answers.
 */
public class AnswerCardComponent extends ClassStateComponent {

    private long questionId;
    private QuestionType questionType;
    private String myAnswer = "";
    private String rightAnswer = "";

    private InteractiveService interactiveService;
    private InteractiveListener interactiveListener;

    @Override
    protected void onStart() {
        super.onStart();
        interactiveService = (InteractiveService) getService(ServiceType.Interactive);
        interactiveListener = new InteractiveListenerImpl() {
            @Override
            public void onAnswerPublish(long questionId, int state, long rightAnswerNum, String rightAnswer,
                                        String answerAnalysis) {
                publishAnswer(questionId, rightAnswerNum, rightAnswer, answerAnalysis);
            }

            @Override
            public void onQuestionClose(long questionId) {
                closeQuestion(questionId);
            }

            @Override
            public void onQuestionCreate(long questionId, QuestionType questionType, int limitedTime) {
                openQuestion(questionId, questionType);
            }

            @Override
            public void onRightAnswer(long questionId, QuestionType questionType, String rightAnswer) {
                showRightAnswer(questionId, questionType, rightAnswer);
            }
        };
        interactiveService.addListener(interactiveListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        interactiveService.removeListener(interactiveListener);
    }

    public String getMyAnswer() {
        return myAnswer;
    }

    public long getQuestionId() {
        return questionId;
    }

    public QuestionType getQuestionType() {
        return questionType;
    }

    @Override
    public ComponentType getType() {
        return ComponentType.AnswerCard;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public void onEvent(CommitAnswerEvent event) {
        submitAnswer(event.getQuestionId(), QuestionType.fromValue(event.getQuestionType().getValue()), event.getAnswer());
    }

    /**
     * Answers for a question other than the current one are dropped without reaching the service,
     * so a late submit after close or a new question is ignored.
     */
    private void submitAnswer(long questionId, QuestionType questionType, String answer) {
        if (this.questionId == questionId) {
            interactiveService.commitAnswer(questionId, questionType.getValue(), answer);
            // Formatted with the stored question type rather than the one carried by the event.
            myAnswer = formatAnswer(this.questionType, answer);
            EventBus.getDefault().post(new OnMyAnswerEvent(questionId, toEventType(questionType), myAnswer));
        }
    }

    @Override
    protected void onStateChanged(ClassState classState) {
        // When the class ends any open question is closed; 0 is passed as the id because no
        // specific question triggered it.
        if (classState == ClassState.After) {
            closeQuestion(0);
        }
    }

    private void openQuestion(long questionId, QuestionType questionType) {
        this.questionId = questionId;
        this.questionType = questionType;
        this.myAnswer = "";
        this.rightAnswer = "";
        EventBus.getDefault().post(new OnQuestionCreateEvent(questionId, toEventType(questionType)));
    }

    private void closeQuestion(long questionId) {
        this.questionId = 0;
        this.questionType = QuestionType.NONE;
        this.myAnswer = "";
        this.rightAnswer = "";
        EventBus.getDefault().post(new OnQuestionCloseEvent(questionId));
    }

    /**
     * Also adopts the id and type of the question, so a right answer can arrive without a prior
     * create and still become current; the user's own answer is kept.
     */
    private void showRightAnswer(long questionId, QuestionType questionType, String rightAnswer) {
        this.questionId = questionId;
        this.questionType = questionType;
        this.rightAnswer = formatAnswer(questionType, rightAnswer);
        EventBus.getDefault().post(new OnRightAnswerEvent(questionId, toEventType(questionType), this.rightAnswer));
    }

    private void publishAnswer(long questionId, long rightAnswerNum, String rightAnswer, String answerAnalysis) {
        // 发布
        EventBus.getDefault().post(new OnPublishAnswerEvent(questionId, (int) rightAnswerNum, rightAnswer, answerAnalysis));
    }

    /**
     * Subjective answers are shown as typed; other answers have every AnswerType value replaced by
     * its label and the "|" separators dropped, and empty or null input becomes "".
     */
    private String formatAnswer(QuestionType questionType, String answer) {
        if (TextUtils.isEmpty(answer)) {
            return "";
        }
        if (questionType == QuestionType.SUBJECTIVE_QUESTION) {
            return answer;
        }
        for (AnswerType answerType : AnswerType.values()) {
            answer = answer.replace(answerType.getCode(), answerType.getLabel());
        }
        return answer.replace("|", "");
    }

    // The class's answer card events carry the signalling SDK's question type, the same values.
    private static com.zaltenex.edusdk.model.QuestionType toEventType(QuestionType questionType) {
        return com.zaltenex.edusdk.model.QuestionType.fromValue(questionType.getValue());
    }
}
