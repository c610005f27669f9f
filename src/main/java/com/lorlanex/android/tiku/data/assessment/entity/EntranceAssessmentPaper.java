/*
 * A serializable holder for an assessment paper's id and its questions, read through the two
 * getters.
 */
package com.lorlanex.android.tiku.data.assessment.entity;

public class EntranceAssessmentPaper implements java.io.Serializable {
    public long paperId;
    public java.util.List<com.lorlanex.android.tiku.model.Question> questionList;

    public long getPaperId() {
        return paperId;
    }

    public java.util.List<com.lorlanex.android.tiku.model.Question> getQuestionList() {
        return questionList;
    }
}
