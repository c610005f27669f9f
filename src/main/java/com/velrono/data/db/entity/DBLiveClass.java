/*
 * Holds one row of live-class data for DBLiveClassDao, which reads every getter when binding a row
 * and calls every setter when loading one.
 */
package com.velrono.data.db.entity;

/**
 * Entity of table "DBLIVE_CLASS" of the course database.
 */
public class DBLiveClass {

    /**
     * Boxed so that it can be null before the row is stored; DBLiveClassDao then leaves the key
     * unbound and the database assigns one on insert.
     */
    private Long id;
    private int cls_id;
    private int lastLessonId;
    private int resource;
    private long userId;
    private long start_time;
    private long end_time;
    /**
     * The only reference-typed field besides id. A null here is stored as SQL NULL, while the int
     * and long fields default to 0 and are always written.
     */
    private String video;
    private int topid;
    private int sid;

    public DBLiveClass() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getCls_id() {
        return cls_id;
    }

    public void setCls_id(int cls_id) {
        this.cls_id = cls_id;
    }

    public int getLastLessonId() {
        return lastLessonId;
    }

    public void setLastLessonId(int lastLessonId) {
        this.lastLessonId = lastLessonId;
    }

    public int getResource() {
        return resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public int getTopid() {
        return topid;
    }

    public void setTopid(int topid) {
        this.topid = topid;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

}
