/*
 * Immutable carrier of a published answer: the question id, a number, the right answer and the
 * correct ratio, all fixed at construction. The ratio is kept as a string, so any formatting or
 * parsing happens wherever it is read. Unlike the other answer events, it carries no QuestionType.
 */
package com.zaltenex.liveclass.module.answercard.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * The teacher published the answer of a question.
 */
public class OnPublishAnswerEvent extends BaseEvent {
    private final long questionId;
    private final int number;
    private final String rightAnswer;
    private final String correctRatio;

    public OnPublishAnswerEvent(long questionId, int number, String rightAnswer, String correctRatio) {
        this.questionId = questionId;
        this.number = number;
        this.rightAnswer = rightAnswer;
        this.correctRatio = correctRatio;
    }

    public long getQuestionId() {
        return questionId;
    }

    public int getNumber() {
        return number;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public String getCorrectRatio() {
        return correctRatio;
    }
}
