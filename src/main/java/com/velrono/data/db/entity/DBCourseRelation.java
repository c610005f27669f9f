/*
 * Holds one course-relation row: a nullable generated key, four int fields and a course name. The
 * ints default to 0 and are never null, while courseName may be null.
 */
package com.velrono.data.db.entity;

/**
 * Entity of table "DBCOURSE_RELATION" of the course database.
 */
public class DBCourseRelation {

    /**
     * Null until an insert assigns the row id; the DAO treats a null id as not yet stored.
     */
    private Long id;
    private int categoryId;
    private int courseId;
    private int goodsId;
    private int courseDownloadType;
    /**
     * The only nullable data field; it stays null until setCourseName is called.
     */
    private String courseName;

    public DBCourseRelation() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getCourseDownloadType() {
        return courseDownloadType;
    }

    public void setCourseDownloadType(int courseDownloadType) {
        this.courseDownloadType = courseDownloadType;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

}
