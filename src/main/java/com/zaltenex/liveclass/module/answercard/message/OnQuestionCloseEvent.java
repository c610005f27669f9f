/*
 * Bus event carrying only the id of a question that has closed; the presenter forwards that id to
 * the view.
 */
package com.zaltenex.liveclass.module.answercard.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class OnQuestionCloseEvent extends BaseEvent {
    private long questionId;

    public OnQuestionCloseEvent(long questionId) {
        this.questionId = questionId;
    }

    public long getQuestionId() {
        return questionId;
    }
}
