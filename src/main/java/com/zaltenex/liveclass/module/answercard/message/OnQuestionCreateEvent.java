/*
 * Bus event announcing a new question with its id and type; the presenter passes both to the view,
 * whose question form uses the type to choose between option buttons and a text box.
 */
package com.zaltenex.liveclass.module.answercard.message;

import com.zaltenex.edusdk.model.QuestionType;
import com.zaltenex.liveclass.base.event.BaseEvent;

public class OnQuestionCreateEvent extends BaseEvent {
    private long questionId;
    private QuestionType questionType;

    public OnQuestionCreateEvent(long questionId, QuestionType questionType) {
        this.questionId = questionId;
        this.questionType = questionType;
    }

    public long getQuestionId() {
        return questionId;
    }

    public QuestionType getQuestionType() {
        return questionType;
    }
}
