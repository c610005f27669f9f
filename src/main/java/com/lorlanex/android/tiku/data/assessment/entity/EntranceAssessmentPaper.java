package com.lorlanex.android.tiku.data.assessment.entity;

public class EntranceAssessmentPaper implements java.io.Serializable {
    public String paperId;
    public java.util.List<com.lorlanex.android.tiku.model.Question> questionList;

    public String getPaperId() {
        return paperId;
    }

    public java.util.List<com.lorlanex.android.tiku.model.Question> getQuestionList() {
        return questionList;
    }
}
