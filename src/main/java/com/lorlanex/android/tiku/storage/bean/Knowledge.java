/*
 * Holds one knowledge-point record with plain getters and setters and three constructors: no
 * arguments, the id alone, or every field. The record holds a name, parent ids, first, second and
 * own category ids, level, frequency, state and remark, and per-point counts and a percentage.
 * getQuestionTotal gives a null-safe view of the question count. getUniKnowledgeId turns the id
 * into a value counted down from a fixed maximum.
 */
package com.lorlanex.android.tiku.storage.bean;

/**
 * 知识点 实体类
 */
public class Knowledge {

    /**
     * A nullable wrapper. getUniKnowledgeId unboxes it, so it needs a value before that call.
     */
    private Long id;
    /** 知识点名称 */
    private String name;
    /** 父知识点id */
    private String parentIds;
    /** 第一级分类ID */
    private Integer firstCategory;
    /** 第二级分类ID */
    private Integer secondCategory;
    /** 分类ID */
    private Integer categoryId;
    /** 层级 */
    private Integer klevel;
    /** 频率 */
    private Integer frequency;
    /** 状态 */
    private Integer state;
    /** 备注 */
    private String remark;
    /** 错题数 */
    private Integer error_total;
    /** 已做数 */
    private Integer done_total;
    /** 所有题目数 */
    private Integer question_total;
    /**
     * Kept apart from error_total: each has its own getter, setter and constructor argument, and
     * nothing here copies one into the other.
     */
    private Integer err_total;
    /** 正确率 */
    private Integer right_percent;

    public Knowledge() {
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public Integer getDone_total() {
        return done_total;
    }

    public Integer getErr_total() {
        return err_total;
    }

    public Integer getError_total() {
        return error_total;
    }

    public Integer getFirstCategory() {
        return firstCategory;
    }

    public Integer getFrequency() {
        return frequency;
    }

    public Long getId() {
        return id;
    }

    public Integer getKlevel() {
        return klevel;
    }

    public String getName() {
        return name;
    }

    public String getParentIds() {
        return parentIds;
    }

    /**
     * Gives an unset count as 0, while getQuestion_total returns the raw Integer, which may be
     * null.
     */
    public int getQuestionTotal() {
        return question_total == null ? 0 : question_total;
    }

    public Integer getQuestion_total() {
        return question_total;
    }

    public String getRemark() {
        return remark;
    }

    public Integer getRight_percent() {
        return right_percent;
    }

    public Integer getSecondCategory() {
        return secondCategory;
    }

    public Integer getState() {
        return state;
    }


    /**
     * Ids below Integer.MAX_VALUE give Integer.MAX_VALUE - id: id 5 gives 2147483642 and id 0
     * gives 2147483647. Larger ids give Long.MAX_VALUE - id instead. Within each branch the result
     * is a subtraction from one fixed number, so two different ids in the same branch never give
     * the same value.
     */
    public long getUniKnowledgeId(){
        if(id < Integer.MAX_VALUE){
            return Integer.MAX_VALUE - id;
        }
        else{
            return Long.MAX_VALUE - id;
        }
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setDone_total(Integer done_total) {
        this.done_total = done_total;
    }

    public void setErr_total(Integer err_total) {
        this.err_total = err_total;
    }

    public void setError_total(Integer error_total) {
        this.error_total = error_total;
    }

    public void setFirstCategory(Integer firstCategory) {
        this.firstCategory = firstCategory;
    }

    public void setFrequency(Integer frequency) {
        this.frequency = frequency;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setKlevel(Integer klevel) {
        this.klevel = klevel;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentIds(String parentIds) {
        this.parentIds = parentIds;
    }

    public void setQuestion_total(Integer question_total) {
        this.question_total = question_total;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRight_percent(Integer right_percent) {
        this.right_percent = right_percent;
    }

    public void setSecondCategory(Integer secondCategory) {
        this.secondCategory = secondCategory;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Knowledge(Long id) {
        this.id = id;
    }

    /**
     * Stores each argument as given. The order follows the field declarations, so error_total
     * comes before done_total, and question_total comes before err_total and right_percent.
     */
    public Knowledge(Long id, String name, String parentIds,
                     Integer firstCategory, Integer secondCategory,
                     Integer categoryId, Integer klevel,
                     Integer frequency, Integer state, String remark,
                     Integer error_total, Integer done_total, Integer question_total,
                     Integer err_total, Integer right_percent) {
        this.id = id;
        this.name = name;
        this.parentIds = parentIds;
        this.firstCategory = firstCategory;
        this.secondCategory = secondCategory;
        this.categoryId = categoryId;
        this.klevel = klevel;
        this.frequency = frequency;
        this.state = state;
        this.remark = remark;
        this.error_total = error_total;
        this.done_total = done_total;
        this.question_total = question_total;
        this.err_total = err_total;
        this.right_percent = right_percent;
    }

}
