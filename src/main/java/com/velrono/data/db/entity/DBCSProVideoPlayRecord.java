/*
 * Mutable holder for one DBCSPRO_VIDEO_PLAY_RECORD row, with one field per column, each reached
 * through its getter and setter. id is a Long, so it can be null before the row exists; every
 * other field is a primitive that defaults to 0.
 */
package com.velrono.data.db.entity;

/**
 * Entity of table "DBCSPRO_VIDEO_PLAY_RECORD" of the course database.
 */
public class DBCSProVideoPlayRecord {

    private Long id;
    private int knowledgeId;
    private int lessonId;
    /**
     * userId and lastPlayPosition are long, unlike the int identifiers around them.
     */
    private long userId;
    private int courseId;
    private long lastPlayPosition;
    private int weikeId;

    /**
     * A no-argument constructor, so an instance can be created empty and filled field by field.
     */
    public DBCSProVideoPlayRecord() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getKnowledgeId() {
        return knowledgeId;
    }

    public void setKnowledgeId(int knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public int getLessonId() {
        return lessonId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public long getLastPlayPosition() {
        return lastPlayPosition;
    }

    public void setLastPlayPosition(long lastPlayPosition) {
        this.lastPlayPosition = lastPlayPosition;
    }

    public int getWeikeId() {
        return weikeId;
    }

    public void setWeikeId(int weikeId) {
        this.weikeId = weikeId;
    }

}
