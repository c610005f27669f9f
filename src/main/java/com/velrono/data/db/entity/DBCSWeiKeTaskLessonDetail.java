/*
 * Holds one row of the table: only its primary key, which stays null until the row is inserted.
 */
package com.velrono.data.db.entity;

/**
 * Entity of table "DBCSWEI_KE_TASK_LESSON_DETAIL" of the course database.
 */
public class DBCSWeiKeTaskLessonDetail {

    private Long id;

    public DBCSWeiKeTaskLessonDetail() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
