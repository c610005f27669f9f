/*
 * Plain holder for one relation row. It ties a lesson to a goods, category, course and user, and
 * it carries that lesson's download, watch and learn state. Every field is boxed, so any of them
 * may be null.
 */
package com.velrono.data.db.entity;

/**
 * Entity of table "DBLESSON_RELATION" of the course database.
 */
public class DBLessonRelation {

    private Long id;
    private Integer categoryId;
    private Integer courseId;
    private Integer goodsId;
    private Integer lessonId;
    private Integer lessonCanDownload;
    private Integer lessonWatchStatus;
    private Long lessonDownloadId;
    private Integer lessonLearnState;
    private Long userId;

    public DBLessonRelation() {
    }

    /**
     * Arguments come in a different order from the field declarations, with goodsId before
     * categoryId. For example, new DBLessonRelation(id, 7, 3, ...) sets goodsId to 7 and
     * categoryId to 3.
     */
    public DBLessonRelation(Long id, Integer goodsId, Integer categoryId, Integer courseId, Integer lessonId, Integer lessonCanDownload, Integer lessonWatchStatus, Long lessonDownloadId, Integer lessonLearnState, Long userId) {
        this.id = id;
        this.goodsId = goodsId;
        this.categoryId = categoryId;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.lessonCanDownload = lessonCanDownload;
        this.lessonWatchStatus = lessonWatchStatus;
        this.lessonDownloadId = lessonDownloadId;
        this.lessonLearnState = lessonLearnState;
        this.userId = userId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public Integer getCourseId() {
        return courseId;
    }

    public void setCourseId(Integer courseId) {
        this.courseId = courseId;
    }

    public Integer getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Integer goodsId) {
        this.goodsId = goodsId;
    }

    public Integer getLessonId() {
        return lessonId;
    }

    public void setLessonId(Integer lessonId) {
        this.lessonId = lessonId;
    }

    public Integer getLessonCanDownload() {
        return lessonCanDownload;
    }

    public void setLessonCanDownload(Integer lessonCanDownload) {
        this.lessonCanDownload = lessonCanDownload;
    }

    public Integer getLessonWatchStatus() {
        return lessonWatchStatus;
    }

    public void setLessonWatchStatus(Integer lessonWatchStatus) {
        this.lessonWatchStatus = lessonWatchStatus;
    }

    public Long getLessonDownloadId() {
        return lessonDownloadId;
    }

    public void setLessonDownloadId(Long lessonDownloadId) {
        this.lessonDownloadId = lessonDownloadId;
    }

    public Integer getLessonLearnState() {
        return lessonLearnState;
    }

    public void setLessonLearnState(Integer lessonLearnState) {
        this.lessonLearnState = lessonLearnState;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * Unboxes lessonLearnState with 0 in place of null, so callers can use it as an int without a
     * null check. For example, null gives 0 and 2 gives 2. getLessonLearnState still returns the
     * raw value, which may be null.
     */
    public int getSafeLessonLearnState() {
        return lessonLearnState == null ? 0 : lessonLearnState;
    }

}
