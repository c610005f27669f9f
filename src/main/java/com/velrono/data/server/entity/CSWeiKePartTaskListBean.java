/*
 * The outer type only namespaces the nested task bean: task, knowledge and lesson ids, title, an
 * int collection, status text, and a knowledge bean whose highFrequency and openStatus are
 * strings.
 */
package com.velrono.data.server.entity;

public class CSWeiKePartTaskListBean implements java.io.Serializable {

    public static class CSWeiKePartTaskBean implements java.io.Serializable {
        public int taskId;
        public int knowledgeId;
        public com.velrono.data.server.entity.CSWeiKePartTaskListBean.CSWeiKePartTaskBean.KnowledgeBean knowledge;
        public int lessonId;
        public java.lang.String title;
        public int collection;
        public java.lang.String status;

        public static class KnowledgeBean implements java.io.Serializable {
            public java.lang.String title;
            public java.lang.String highFrequency;
            public java.lang.String openStatus;
        }
    }
}
