/*
 * Holds one DBSYN_VIDEO_LEARN_STATE row: a nullable Long key and six int fields for the goods,
 * lesson and product ids, total learn time, lesson length and learn state. Every int starts at 0
 * and is copied to and from its NOT NULL column by DBSynVideoLearnStateDao.
 */
package com.velrono.data.db.entity;

/**
 * Entity of table "DBSYN_VIDEO_LEARN_STATE" of the course database.
 */
public class DBSynVideoLearnState {

    private Long id;
    private int goodsId;
    private int lessonId;
    private int productId;
    private int totalLearnTime;
    private int lessonLength;
    private int lessonLearnState;

    public DBSynVideoLearnState() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getLessonId() {
        return lessonId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getTotalLearnTime() {
        return totalLearnTime;
    }

    public void setTotalLearnTime(int totalLearnTime) {
        this.totalLearnTime = totalLearnTime;
    }

    public int getLessonLength() {
        return lessonLength;
    }

    public void setLessonLength(int lessonLength) {
        this.lessonLength = lessonLength;
    }

    public int getLessonLearnState() {
        return lessonLearnState;
    }

    public void setLessonLearnState(int lessonLearnState) {
        this.lessonLearnState = lessonLearnState;
    }

    /**
     * Both getSafe methods return the stored field unchanged, the same as getLessonLength and
     * getLessonLearnState, so an entity that never set them yields 0.
     */
    public int getSafeLessonLength() {
        return lessonLength;
    }

    public int getSafeLessonLearnState() {
        return lessonLearnState;
    }

}
