/*
 * Holds the live-session details attached to a review item: identifiers, category levels, teacher,
 * title, start and end times as longs, and an optional deadline. Only the deadline is boxed, so it
 * alone can be absent. Every other numeric field keeps the Java default of 0 when it is never set,
 * and string fields stay null.
 */
package com.velrono.data.server.cspro.entity;

public class CSProResourceLiveInfo {

    private int categoryId;
    /**
     * Kept as Long rather than long, so an absent value can be told apart from zero while it is
     * stored; readers go through getDeadline, which turns null into 0.
     */
    private Long deadline;
    /**
     * Stored as a primitive, so an unset end time is 0 and cannot be told apart from a real 0,
     * unlike the deadline.
     */
    private long endTime;
    private int fileResourceId;
    private int firstCategory;
    private String ip;
    private long lastLessonId;
    private int liveClsId;
    private int liveLessonId;
    private String objName;
    private String playbackResIds;
    private int secondCategory;
    private long sid;
    private long startTime;
    private int status;
    private int teacherId;
    private String teacherName;
    private String title;
    private long topid;

    public int getCategoryId() {
        return categoryId;
    }

    /**
     * Unboxes the deadline and returns 0 when it was never set or was set to null, so callers
     * never hit a NullPointerException from auto-unboxing; a real deadline of 0 and an absent one
     * look the same here.
     */
    public long getDeadline() {
        return deadline == null? 0 : deadline;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getFileResourceId() {
        return fileResourceId;
    }

    public int getFirstCategory() {
        return firstCategory;
    }

    public String getIp() {
        return ip;
    }

    public long getLastLessonId() {
        return lastLessonId;
    }

    public int getLiveClsId() {
        return liveClsId;
    }

    public int getLiveLessonId() {
        return liveLessonId;
    }

    public String getObjName() {
        return objName;
    }

    public String getPlaybackResIds() {
        return playbackResIds;
    }

    public int getSecondCategory() {
        return secondCategory;
    }

    public long getSid() {
        return sid;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTitle() {
        return title;
    }

    public long getTopid() {
        return topid;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Accepts null, which clears the deadline; the getter then reports 0 again.
     */
    public void setDeadline(Long deadline) {
        this.deadline = deadline;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFileResourceId(int fileResourceId) {
        this.fileResourceId = fileResourceId;
    }

    public void setFirstCategory(int firstCategory) {
        this.firstCategory = firstCategory;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLastLessonId(long lastLessonId) {
        this.lastLessonId = lastLessonId;
    }

    public void setLiveClsId(int liveClsId) {
        this.liveClsId = liveClsId;
    }

    public void setLiveLessonId(int liveLessonId) {
        this.liveLessonId = liveLessonId;
    }

    public void setObjName(String objName) {
        this.objName = objName;
    }

    public void setPlaybackResIds(String playbackResIds) {
        this.playbackResIds = playbackResIds;
    }

    public void setSecondCategory(int secondCategory) {
        this.secondCategory = secondCategory;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopid(long topid) {
        this.topid = topid;
    }
}
