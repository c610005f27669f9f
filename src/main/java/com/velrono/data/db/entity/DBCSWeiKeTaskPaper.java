/*
 * Carries only a row's primary key, which stays null until an insert assigns one.
 */
package com.velrono.data.db.entity;

/**
 * Entity of table "DBCSWEI_KE_TASK_PAPER" of the course database.
 */
public class DBCSWeiKeTaskPaper {

    private Long id;

    public DBCSWeiKeTaskPaper() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
