/*
 * Pairs a question id with a flag for whether that question is collected; unset values keep the
 * primitive defaults 0 and false.
 */
package com.velrono.data.server.studycenter.response;

public class SCQuestionCollectionStatus {
    private boolean collect;
    private int questionId;

    public int getQuestionId() {
        return questionId;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }
}
