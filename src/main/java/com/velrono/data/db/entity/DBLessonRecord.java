/*
 * Holds one row of the DBLESSON_RECORD table as a plain mutable object with a getter and a setter
 * for each of its 22 fields. DBLessonRecordDao builds instances through the all-arguments
 * constructor when loading rows and reads them back through the getters when binding statements.
 * It refills existing instances through the setters and sets id through setId after an insert.
 */
package com.velrono.data.db.entity;

public class DBLessonRecord {

    /**
     * Boxed so it can be null, which marks a record not yet inserted; DBLessonRecordDao binds no
     * key for null and SQLite assigns one.
     */
    private Long id;
    private int lessonId;
    private int hqLessonId;
    private int courseScheduleId;
    private int stageGroupId;
    private int stageId;
    private int secondCategoryId;
    /**
     * String fields may be null, because their TEXT columns accept NULL, unlike the numeric
     * columns, which are NOT NULL.
     */
    private String secondCategoryName;
    private int categoryId;
    private String categoryName;
    /**
     * Stored as a 64-bit INTEGER and read back with getLong, like position, watchTime and length.
     */
    private long userId;
    private long position;
    private String lessonName;
    private long watchTime;
    private int watchType;
    private int goodsId;
    private int goodsSkuId;
    private int hqProductId;
    private int resourceVideoId;
    private String lessonType;
    private String teacherName;
    private long length;

    /**
     * Leaves id and all strings null and all numbers 0; such a record can be inserted as is and
     * gets its id from the database.
     */
    public DBLessonRecord() {
    }

    /**
     * Parameter order matches table columns 0 to 21, which DBLessonRecordDao.readEntity relies on
     * when passing cursor values by position; reordering two parameters of the same type would
     * silently swap their values.
     */
    public DBLessonRecord(Long id, int lessonId, int hqLessonId, int courseScheduleId, int stageGroupId,
                          int stageId, int secondCategoryId, String secondCategoryName,
                          int categoryId, String categoryName, long userId, long position,
                          String lessonName, long watchTime, int watchType, int goodsId,
                          int goodsSkuId, int hqProductId, int resourceVideoId, String lessonType, String teacherName, long length) {
        this.id = id;
        this.lessonId = lessonId;
        this.hqLessonId = hqLessonId;
        this.courseScheduleId = courseScheduleId;
        this.stageGroupId = stageGroupId;
        this.stageId = stageId;
        this.secondCategoryId = secondCategoryId;
        this.secondCategoryName = secondCategoryName;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.userId = userId;
        this.position = position;
        this.lessonName = lessonName;
        this.watchTime = watchTime;
        this.watchType = watchType;
        this.goodsId = goodsId;
        this.goodsSkuId = goodsSkuId;
        this.hqProductId = hqProductId;
        this.resourceVideoId = resourceVideoId;
        this.lessonType = lessonType;
        this.teacherName = teacherName;
        this.length = length;
    }

    public int getCategoryId() {
        return this.categoryId;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public int getCourseScheduleId() {
        return this.courseScheduleId;
    }

    public int getGoodsId() {
        return this.goodsId;
    }

    public int getGoodsSkuId() {
        return this.goodsSkuId;
    }

    public int getHqLessonId() {
        return this.hqLessonId;
    }

    public int getHqProductId() {
        return this.hqProductId;
    }

    /**
     * null until the record has been inserted or loaded from a row with a key.
     */
    public Long getId() {
        return this.id;
    }

    public long getLength() {
        return length;
    }

    public int getLessonId() {
        return this.lessonId;
    }

    public String getLessonName() {
        return this.lessonName;
    }

    public String getLessonType() {
        return this.lessonType;
    }

    public long getPosition() {
        return this.position;
    }

    public int getResourceVideoId() {
        return this.resourceVideoId;
    }

    public int getSecondCategoryId() {
        return this.secondCategoryId;
    }

    public String getSecondCategoryName() {
        return this.secondCategoryName;
    }

    public int getStageGroupId() {
        return this.stageGroupId;
    }

    public int getStageId() {
        return this.stageId;
    }

    public String getTeacherName() {
        return this.teacherName;
    }

    public long getUserId() {
        return this.userId;
    }

    public long getWatchTime() {
        return this.watchTime;
    }

    public int getWatchType() {
        return this.watchType;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCourseScheduleId(int courseScheduleId) {
        this.courseScheduleId = courseScheduleId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsSkuId(int goodsSkuId) {
        this.goodsSkuId = goodsSkuId;
    }

    public void setHqLessonId(int hqLessonId) {
        this.hqLessonId = hqLessonId;
    }

    public void setHqProductId(int hqProductId) {
        this.hqProductId = hqProductId;
    }

    /**
     * DBLessonRecordDao calls this after an insert with the new row id and when refilling the
     * object from a cursor.
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Length is stored in the last column, offset 21, and is read and bound like the other long
     * fields.
     */
    public void setLength(long length) {
        this.length = length;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public void setLessonType(String lessonType) {
        this.lessonType = lessonType;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public void setResourceVideoId(int resourceVideoId) {
        this.resourceVideoId = resourceVideoId;
    }

    public void setSecondCategoryId(int secondCategoryId) {
        this.secondCategoryId = secondCategoryId;
    }

    public void setSecondCategoryName(String secondCategoryName) {
        this.secondCategoryName = secondCategoryName;
    }

    public void setStageGroupId(int stageGroupId) {
        this.stageGroupId = stageGroupId;
    }

    public void setStageId(int stageId) {
        this.stageId = stageId;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setWatchTime(long watchTime) {
        this.watchTime = watchTime;
    }

    public void setWatchType(int watchType) {
        this.watchType = watchType;
    }
}
