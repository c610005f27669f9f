package com.velrono.data.server.entity;

public class TutorStudentFeedback implements java.io.Serializable {

    public static class FeedbackDetail implements java.io.Serializable {
        public String uid;
        public String remark;
        public String createDate;
        public String updateDate;
        public String feedbackDate;
        public boolean isNew;
    }
}
