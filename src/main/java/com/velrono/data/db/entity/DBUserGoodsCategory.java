/*
 * Represents one row of DBUSER_GOODS_CATEGORY as mutable fields, filled and read by
 * DBUserGoodsCategoryDao; every field except id and productIds maps to a NOT NULL column, so unset
 * numbers are stored as 0.
 */
package com.velrono.data.db.entity;

/**
 * Entity of table "DBUSER_GOODS_CATEGORY" of the course database.
 */
public class DBUserGoodsCategory {

    /**
     * null marks an entity not yet inserted; after insert the DAO sets it to the SQLite row id.
     */
    private Long id;
    private int categoryId;
    private int goodsId;
    /**
     * A long, unlike categoryId and goodsId, so the DAO binds it and reads it back with getLong
     * rather than getInt.
     */
    private long userId;
    /**
     * Also a long; it is read with getLong, so values beyond the int range keep their full width.
     */
    private long learningTime;
    /**
     * The only String field; a null value is stored as NULL, since the DAO binds it only when
     * present.
     */
    private String productIds;
    private int firstCategory;
    private int secondCategory;

    public DBUserGoodsCategory() {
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

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getLearningTime() {
        return learningTime;
    }

    public void setLearningTime(long learningTime) {
        this.learningTime = learningTime;
    }

    public String getProductIds() {
        return productIds;
    }

    public void setProductIds(String productIds) {
        this.productIds = productIds;
    }

    public int getFirstCategory() {
        return firstCategory;
    }

    public void setFirstCategory(int firstCategory) {
        this.firstCategory = firstCategory;
    }

    public int getSecondCategory() {
        return secondCategory;
    }

    public void setSecondCategory(int secondCategory) {
        this.secondCategory = secondCategory;
    }

}
