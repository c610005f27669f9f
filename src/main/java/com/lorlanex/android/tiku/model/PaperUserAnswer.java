package com.lorlanex.android.tiku.model;

public class PaperUserAnswer implements java.io.Serializable {
    public java.util.Map<java.lang.String,com.lorlanex.android.tiku.model.PaperAnswerDetail> userAnswerDetailList;
    public java.util.Map<java.lang.String,com.lorlanex.android.tiku.model.UserQuestionAnswerStatistics> qstatic;
}
