/*
 * A task with its ids, classes, time window, status and title, tied to a DBDetailTask entity, a
 * nested TaskDetail and a list of KnowledgeDto results.
 */
package com.velrono.data.server.entity;

public class PrivateSchoolTask implements java.io.Serializable {
    public int categoryId;
    public long id;
    public java.lang.String classes;
    public long startTime;
    public long endTime;
    public int status;
    public com.velrono.data.db.entity.DBDetailTask dbDetailTask;
    public int phaseId;
    public int secondCategory;
    public String title;
    public String type;
    public com.velrono.data.server.entity.PrivateSchoolTask.TaskDetail mTaskDetail;
    public java.util.List<com.velrono.data.server.entity.PrivateSchoolTask.KnowledgeDto> mKnowledgeDtos;

    /**
     * TaskDetail carries its own type beside the outer one, with pak_url and the classes and
     * lesson ids as strings.
     */
    public static class TaskDetail implements java.io.Serializable {
        public long id;
        public String pak_url;
        public String classesId;
        public String lessonId;
        public String type;
    }

    public static class KnowledgeDto implements java.io.Serializable {
        public int result;
    }
}
