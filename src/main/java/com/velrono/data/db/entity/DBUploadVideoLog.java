/*
 * Carries one row of DBUPLOAD_VIDEO_LOG as mutable fields that DBUploadVideoLogDao binds into
 * statements and fills from cursors, plus getSafeId for callers that need a primitive id.
 */
package com.velrono.data.db.entity;

/**
 * Entity of table "DBUPLOAD_VIDEO_LOG" of the course database.
 */
public class DBUploadVideoLog {

    /**
     * null until the row is inserted, after which the DAO's updateKeyAfterInsert sets it to the
     * SQLite row id.
     */
    private Long id;
    private int sourceId;
    private int sourceType;
    private int upLessonId;
    private long upStartTime;
    private int upUserId;
    /**
     * The only nullable column besides the id; a null value is stored as NULL because the DAO
     * binds it only when present.
     */
    private String upLoadJson;

    public DBUploadVideoLog() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getUpLessonId() {
        return upLessonId;
    }

    public void setUpLessonId(int upLessonId) {
        this.upLessonId = upLessonId;
    }

    public long getUpStartTime() {
        return upStartTime;
    }

    public void setUpStartTime(long upStartTime) {
        this.upStartTime = upStartTime;
    }

    public int getUpUserId() {
        return upUserId;
    }

    public void setUpUserId(int upUserId) {
        this.upUserId = upUserId;
    }

    public String getUpLoadJson() {
        return upLoadJson;
    }

    public void setUpLoadJson(String upLoadJson) {
        this.upLoadJson = upLoadJson;
    }

    public long getSafeId() {
        // Unboxing a null Long would throw, so an entity without an id reports 0 instead; an
        // entity saved as row 42 reports 42.
        return id == null ? 0 : id;
    }

}
