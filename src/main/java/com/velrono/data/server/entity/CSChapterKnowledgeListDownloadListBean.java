package com.velrono.data.server.entity;

public class CSChapterKnowledgeListDownloadListBean implements java.io.Serializable {

    public static class CSChapterPartDownloadBean implements java.io.Serializable {
        public String taskId;
        public String knowledgeId;
        public com.velrono.data.server.entity.CSChapterKnowledgeListDownloadListBean.CSChapterPartDownloadBean.KnowledgeBean knowledge;
        public String lessonId;
        public String title;
        public String status;

        public static class KnowledgeBean implements java.io.Serializable {
            public String title;
        }
    }
}
