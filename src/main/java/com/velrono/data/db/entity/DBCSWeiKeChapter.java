/*
 * Holds one row of DBCSWEI_KE_CHAPTER; DBCSWeiKeChapterDao reads and writes it only through these
 * getters and setters.
 */
package com.velrono.data.db.entity;

/**
 * Entity of table "DBCSWEI_KE_CHAPTER" of the course database.
 */
public class DBCSWeiKeChapter {

    /**
     * Null until the row is inserted, when the DAO sets it to the new row id.
     */
    private Long id;
    private int chapterId;
    /**
     * The only field that may be null; the DAO stores null as a NULL TEXT value and reads it back
     * as null.
     */
    private String title;
    private int count;
    private int complete;
    private int isFinished;
    private int weikeId;
    private int phaseId;
    private int categoryId;

    /**
     * The DAO's readEntity needs this no-argument constructor: it makes an empty object and then
     * copies each column in with the setters.
     */
    public DBCSWeiKeChapter() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public int getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(int isFinished) {
        this.isFinished = isFinished;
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
