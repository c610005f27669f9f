package com.lorlanex.android.tiku.model.wrapper;

public class HomeworkAnswer implements java.io.Serializable {
    public java.util.List<com.lorlanex.android.tiku.model.HomeworkAnswerDetail> homeworkAnswerDetail;
}
