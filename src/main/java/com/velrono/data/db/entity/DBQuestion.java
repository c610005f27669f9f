/*
 * Holds one DBQUESTION row: a Long key that is null until set, and an int category id that
 * defaults to 0.
 */
package com.velrono.data.db.entity;

/**
 * Entity of table "DBQUESTION" of the course database.
 */
public class DBQuestion {

    private Long id;
    private int categoryId;

    public DBQuestion() {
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

}
