package com.velrono.data.db.entity;

/**
 * Entity of table "DBHOMEWORK_OPTION" of the course database.
 */
public class DBHomeworkOption {

    private Long id;

    public DBHomeworkOption() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
