/*
 * Plain mutable holder for ten values: a nullable boxed id, a position, five int ids, a long
 * userId, and an isClosed flag. It has a full constructor, a no-arg constructor, and one getter
 * and setter per field, with no validation or derived state.
 */
package com.velrono.data.db.entity;

public class DBEvaluateShowPos {
    /**
     * Boxed Long, so null can stand for no id, unlike the primitive fields, which default to 0.
     */
    private Long id;
    private int pos;
    private int goodsId;
    private int scheduleId;
    private int stageGroupId;
    private int stageId;
    private int courseId;
    private long userId;
    private int lessonId;
    private boolean isClosed;

/**
 * Several neighbouring int parameters share a type, so callers passing values in the wrong order
 * still compile but end up with swapped fields.
 */
public DBEvaluateShowPos(Long id, int pos, int goodsId, int scheduleId,
        int stageGroupId, int stageId, int courseId, long userId, int lessonId,
        boolean isClosed) {
    this.id = id;
    this.pos = pos;
    this.goodsId = goodsId;
    this.scheduleId = scheduleId;
    this.stageGroupId = stageGroupId;
    this.stageId = stageId;
    this.courseId = courseId;
    this.userId = userId;
    this.lessonId = lessonId;
    this.isClosed = isClosed;
}

/**
 * Leaves id null, each number 0 and isClosed false until the setters are called.
 */
public DBEvaluateShowPos() {
}

    public int getCourseId() {
        return this.courseId;
    }

    public int getGoodsId() {
        return this.goodsId;
    }

    public Long getId() {
        return this.id;
    }

    /**
     * The getter is named getIsClosed and the setter setIsClosed, following the field name, rather
     * than isClosed.
     */
    public boolean getIsClosed() {
        return this.isClosed;
    }

    public int getLessonId() {
        return this.lessonId;
    }

    public int getPos() {
        return this.pos;
    }

    public int getScheduleId() {
        return this.scheduleId;
    }

    public int getStageGroupId() {
        return this.stageGroupId;
    }

    public int getStageId() {
        return this.stageId;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsClosed(boolean isClosed) {
        this.isClosed = isClosed;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setStageGroupId(int stageGroupId) {
        this.stageGroupId = stageGroupId;
    }

    public void setStageId(int stageId) {
        this.stageId = stageId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
