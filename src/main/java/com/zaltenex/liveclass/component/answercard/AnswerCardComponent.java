/*
 * Tracks the single current quiz question of the class. GrowthService callbacks set or clear the
 * question id, its type, my answer and the right answer, and each change is rebroadcast as an
 * RxBus event. Answers submitted through CommitAnswerEvent or submitAnswer go to the growth
 * service only when they target the current question id. Reaching class state After closes the
 * question. Before storage, formatAnswer turns codes in non-subjective answers into labels.
 */
package com.zaltenex.liveclass.component.answercard;

import android.text.TextUtils;

import com.zaltenex.edusdk.GrowthListener;
import com.zaltenex.edusdk.GrowthListenerImpl;
import com.zaltenex.edusdk.GrowthService;
import com.zaltenex.edusdk.model.AnswerType;
import com.zaltenex.edusdk.model.QuestionType;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.liveclass.component.classstate.ClassStateComponent;
import com.zaltenex.liveclass.component.classstate.model.ClassState;
import com.zaltenex.liveclass.module.answercard.message.CommitAnswerEvent;
import com.zaltenex.liveclass.module.answercard.message.OnMyAnswerEvent;
import com.zaltenex.liveclass.module.answercard.message.OnPublishAnswerEvent;
import com.zaltenex.liveclass.module.answercard.message.OnQuestionCloseEvent;
import com.zaltenex.liveclass.module.answercard.message.OnQuestionCreateEvent;
import com.zaltenex.liveclass.module.answercard.message.OnRightAnswerEvent;

import rx.functions.Action1;

/**
 * 答题卡组件
 */
public class AnswerCardComponent extends ClassStateComponent {
    private GrowthService growthService;
    private GrowthListener growthListener;

    /**
     * 0 means no open question; onQuestionClosed resets it to 0.
     */
    private long questionId;
    /**
     * Null until the first create, right-answer or close callback; after a close it is NONE.
     */
    private QuestionType questionType;

    private String myAnswer = "";
    private String rightAnswer = "";

    @Override public ComponentType getType() {
        return ComponentType.AnswerCard;
    }

    @Override protected void onAttached() {
        super.onAttached();

        this.growthService = (GrowthService) getService(ServiceType.Growth);
        this.growthListener = new GrowthListenerImpl() {
            @Override
            public void onQuestionCreated(long questionId, QuestionType questionType, int question) {
                AnswerCardComponent.this.onQuestionCreated(questionId, questionType);
            }

            @Override public void onQuestionClosed(long questionId) {
                AnswerCardComponent.this.onQuestionClosed(questionId);
            }

            @Override
            public void onRightAnswer(long questionId, QuestionType questionType, int question,
                                      String rightAnswer) {
                AnswerCardComponent.this.onRightAnswer(questionId, questionType, rightAnswer);
            }

            // answerCount is dropped; the other published values are forwarded unchanged in the
            // event.
            @Override public void onAnswerPublished(long questionId, int answerCount,
                                                    int choiceCount, String option,
                                                    String subjectiveAnswer) {
                AnswerCardComponent.this.onAnswerPublished(questionId, choiceCount, option, subjectiveAnswer);
            }
        };
        this.growthService.addListener(growthListener);

        RxBus.getDefault().toObservable(CommitAnswerEvent.class)
                .takeUntil(observeEvents())
                .subscribe(new Action1<CommitAnswerEvent>() {
                    @Override public void call(CommitAnswerEvent event) {
                        // The event's id and type are passed through; submitAnswer decides whether
                        // they match the open question.
                        submitAnswer(event.getQuestionId(), event.getQuestionType(), event.getAnswer());
                    }
                });
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        this.growthService.removeListener(growthListener);
    }

    @Override protected void onStateChanged(ClassState state) {
        if (state == ClassState.After) {
            // Closing on class end passes 0, so the posted close event carries 0 instead of the
            // real question id.
            onQuestionClosed(0);
        }
    }

    public long getQuestionId() {
        return questionId;
    }

    public QuestionType getQuestionType() {
        return questionType;
    }

    public String getMyAnswer() {
        return myAnswer;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public void submitAnswer(long questionId, QuestionType questionType, String answer) {
        // Answers for any id other than the stored one are dropped without an event.
        if (this.questionId == questionId) {
            growthService.commitAnswer(answer);
            // Formatting uses the stored type, while the posted event carries the caller's
            // questionType.
            myAnswer = formatAnswer(this.questionType, answer);
            RxBus.getDefault().post(new OnMyAnswerEvent(questionId, questionType, myAnswer));
        }
    }

    private void onQuestionCreated(long questionId, QuestionType questionType) {
        this.questionId = questionId;
        this.questionType = questionType;

        this.myAnswer = "";
        this.rightAnswer = "";

        RxBus.getDefault().post(new OnQuestionCreateEvent(questionId, questionType));
    }

    private void onQuestionClosed(long questionId) {
        this.questionId = 0;
        this.questionType = QuestionType.NONE;

        this.myAnswer = "";
        this.rightAnswer = "";

        RxBus.getDefault().post(new OnQuestionCloseEvent(questionId));
    }

    private void onRightAnswer(long questionId, QuestionType questionType, String answer) {
        // A right-answer callback also sets the current id and type, so later submissions for this
        // id are accepted; myAnswer is left unchanged.
        this.questionId = questionId;
        this.questionType = questionType;

        this.rightAnswer = formatAnswer(this.questionType, answer);

        RxBus.getDefault().post(new OnRightAnswerEvent(questionId, questionType, this.rightAnswer));
    }

    private void onAnswerPublished(long questionId, int choiceCount, String option,
                                   String subjectiveAnswer) {
        RxBus.getDefault().post(new OnPublishAnswerEvent(questionId, choiceCount, option, subjectiveAnswer));
    }

    /**
     * Empty or null gives "" and subjective answers are returned unchanged. Otherwise each
     * AnswerType code is replaced by its label, in values() order. Then every "|" is removed, so
     * two codes joined by "|" become their two labels run together.
     */
    private String formatAnswer(QuestionType questionType, String answer) {
        if (TextUtils.isEmpty(answer)) {
            return "";
        }

        if (questionType == QuestionType.SUBJECTIVE_QUESTION) {
            return answer;
        }

        for (AnswerType type : AnswerType.values()) {
            answer = answer.replace(type.getCode(), type.getLabel());
        }

        return answer.replace("|", "");
    }
}
