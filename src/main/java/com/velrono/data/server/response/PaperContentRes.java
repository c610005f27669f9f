/*
 * Response describing a paper: data pairs a question list, grouped as PaperContent question
 * groups, with paper info that gives the paper's type, answer time and video, all as Strings.
 */
package com.velrono.data.server.response;

public class PaperContentRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public com.velrono.data.server.response.PaperContentRes.DataBean data;

    public static class DataBean implements java.io.Serializable {
        public com.velrono.data.server.response.PaperContentRes.DataBean.Question_listBean question_list;
        public com.velrono.data.server.response.PaperContentRes.DataBean.Paper_infoBean paper_info;

        public static class Question_listBean implements java.io.Serializable {
            /**
             * Null until assigned, so check it before iterating the groups.
             */
            public java.util.List<com.velrono.data.server.entity.PaperContent.QuestionList.QuestionGroup> group_list;
        }

        public static class Paper_infoBean implements java.io.Serializable {
            public String type;
            /**
             * A String, so it must be parsed before any arithmetic.
             */
            public String answer_time;
            public String video;
        }
    }
}
