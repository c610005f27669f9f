/*
 * The outer type only nests FeedbackDetail: a remark by uid with create, update and feedback times
 * and an isNew flag.
 */
package com.velrono.data.server.entity;

public class TutorStudentFeedback implements java.io.Serializable {

    public static class FeedbackDetail implements java.io.Serializable {
        public int uid;
        public java.lang.String remark;
        public long createDate;
        public long updateDate;
        public long feedbackDate;
        public boolean isNew;
    }
}
