/*
 * The outer type only namespaces the nested item, which holds a task's task, knowledge and lesson
 * ids, its title and status text, and a knowledge bean with just a title.
 */
package com.velrono.data.server.entity;

public class CSChapterKnowledgeListDownloadListBean implements java.io.Serializable {

    public static class CSChapterPartDownloadBean implements java.io.Serializable {
        public int taskId;
        public int knowledgeId;
        public com.velrono.data.server.entity.CSChapterKnowledgeListDownloadListBean.CSChapterPartDownloadBean.KnowledgeBean knowledge;
        public int lessonId;
        public java.lang.String title;
        public java.lang.String status;

        public static class KnowledgeBean implements java.io.Serializable {
            public java.lang.String title;
        }
    }
}
