/*
 * Holds one row of DBCSWEI_KE_TASK, copied in and out by DBCSWeiKeTaskDao through these getters
 * and setters. It carries a downloadId and several int ids (knowledgeId, taskId, lessonId, partId,
 * chapterId, weikeId, phaseId, categoryId). The table stores these as plain INTEGER columns and
 * declares no link between them and other tables.
 */
package com.velrono.data.db.entity;

/**
 * Entity of table "DBCSWEI_KE_TASK" of the course database.
 */
public class DBCSWeiKeTask {

    /**
     * Null until the row is inserted, when the DAO sets it to the new row id.
     */
    private Long id;
    /**
     * The only numeric field besides id declared as long; the DAO reads and binds it as a 64-bit
     * value.
     */
    private long downloadId;
    private int knowledgeId;
    private int taskId;
    /**
     * One of five String fields, with knowledgeHighFrequency, taskTitle, taskStatus and
     * knowledgeOpenStatus, that may be null; the DAO stores null as a NULL TEXT column and reads
     * it back as null.
     */
    private String knowledgeTitle;
    private String knowledgeHighFrequency;
    private int lessonId;
    private String taskTitle;
    /**
     * Kept as an int and stored in a NOT NULL INTEGER column, so it is 0 when never set.
     */
    private int collection;
    private String taskStatus;
    private int partId;
    private int chapterId;
    private String knowledgeOpenStatus;
    private int weikeId;
    private int phaseId;
    private int categoryId;

    /**
     * The DAO's readEntity needs this no-argument constructor: it builds an empty object and then
     * copies all sixteen columns in with the setters.
     */
    public DBCSWeiKeTask() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public int getKnowledgeId() {
        return knowledgeId;
    }

    public void setKnowledgeId(int knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getKnowledgeTitle() {
        return knowledgeTitle;
    }

    public void setKnowledgeTitle(String knowledgeTitle) {
        this.knowledgeTitle = knowledgeTitle;
    }

    public String getKnowledgeHighFrequency() {
        return knowledgeHighFrequency;
    }

    public void setKnowledgeHighFrequency(String knowledgeHighFrequency) {
        this.knowledgeHighFrequency = knowledgeHighFrequency;
    }

    public int getLessonId() {
        return lessonId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public int getCollection() {
        return collection;
    }

    public void setCollection(int collection) {
        this.collection = collection;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public int getPartId() {
        return partId;
    }

    public void setPartId(int partId) {
        this.partId = partId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public String getKnowledgeOpenStatus() {
        return knowledgeOpenStatus;
    }

    public void setKnowledgeOpenStatus(String knowledgeOpenStatus) {
        this.knowledgeOpenStatus = knowledgeOpenStatus;
    }

    public int getWeikeId() {
        return weikeId;
    }

    public void setWeikeId(int weikeId) {
        this.weikeId = weikeId;
    }

    public int getPhaseId() {
        return phaseId;
    }

    public void setPhaseId(int phaseId) {
        this.phaseId = phaseId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

}
