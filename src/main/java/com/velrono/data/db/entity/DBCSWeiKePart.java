/*
 * Holds one row of DBCSWEI_KE_PART; DBCSWeiKePartDao copies it to and from the table through these
 * getters and setters, in its Properties order.
 */
package com.velrono.data.db.entity;

/**
 * Entity of table "DBCSWEI_KE_PART" of the course database.
 */
public class DBCSWeiKePart {

    /**
     * Null until the row is inserted, when the DAO sets it to the new row id.
     */
    private Long id;
    private int partId;
    private int chapterId;
    /**
     * title and paperStatus are the only fields that may be null; the DAO writes null as a NULL
     * TEXT column and reads it back as null.
     */
    private String title;
    private int count;
    private int complete;
    private int paperNum;
    private String paperStatus;
    private int isFinished;
    /**
     * Stored in a column named ORDER, which createTable quotes because ORDER is an SQL keyword.
     */
    private int order;
    private int weikeId;

    /**
     * The DAO's readEntity needs this no-argument constructor: it makes an empty object and then
     * fills it with the setters.
     */
    public DBCSWeiKePart() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getComplete() {
        return complete;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public int getPaperNum() {
        return paperNum;
    }

    public void setPaperNum(int paperNum) {
        this.paperNum = paperNum;
    }

    public String getPaperStatus() {
        return paperStatus;
    }

    public void setPaperStatus(String paperStatus) {
        this.paperStatus = paperStatus;
    }

    public int getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(int isFinished) {
        this.isFinished = isFinished;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getWeikeId() {
        return weikeId;
    }

    public void setWeikeId(int weikeId) {
        this.weikeId = weikeId;
    }

}
