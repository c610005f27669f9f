package com.velrono.data.server.entity;

public class CSWeiKePartTaskListBean implements java.io.Serializable {

    public static class CSWeiKePartTaskBean implements java.io.Serializable {
        public String taskId;
        public String knowledgeId;
        public com.velrono.data.server.entity.CSWeiKePartTaskListBean.CSWeiKePartTaskBean.KnowledgeBean knowledge;
        public String lessonId;
        public String title;
        public String collection;
        public String status;

        public static class KnowledgeBean implements java.io.Serializable {
            public String title;
            public String highFrequency;
            public String openStatus;
        }
    }
}
