/*
 * Immutable carrier with the same shape as OnMyAnswerEvent, but it holds the question's right
 * answer instead of the user's. Nothing here compares the two answer strings.
 */
package com.zaltenex.liveclass.module.answercard.message;

import com.zaltenex.edusdk.model.QuestionType;
import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * The right answer of a question.
 */
public class OnRightAnswerEvent extends BaseEvent {
    private final long questionId;
    private final QuestionType questionType;
    private final String answer;

    public OnRightAnswerEvent(long questionId, QuestionType questionType, String answer) {
        this.questionId = questionId;
        this.questionType = questionType;
        this.answer = answer;
    }

    public long getQuestionId() {
        return questionId;
    }

    public QuestionType getQuestionType() {
        return questionType;
    }

    public String getAnswer() {
        return answer;
    }
}
