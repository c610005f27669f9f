/*
 * Pairs a category id with a createTime, with no logic beyond a constructor that widens an Integer
 * id to Long.
 */
package com.lorlanex.android.tiku.storage.bean;

/**
 * An exam the user chose in the exam chooser (its category id, the key) and when: the chooser lists
 * the latest ones first as the exams already chosen.
 */
public class SelectExamRecord {

    private Long categoryId;
    private Long createTime;

    public SelectExamRecord() {
    }

    public SelectExamRecord(Long categoryId, Long createTime) {
        this.categoryId = categoryId;
        this.createTime = createTime;
    }

    /** For the chooser, which holds a category's id as an Integer. */
    public SelectExamRecord(Integer categoryId, Long createTime) {
        // Delegates to the Long constructor; for example, 12 becomes 12L. A null Integer throws
        // NullPointerException at longValue(). A literal null as the first argument doesn't
        // compile, since both constructors match it equally.
        this(categoryId.longValue(), createTime);
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
