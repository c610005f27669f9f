/*
 * Wraps a single primary-key value for a row; a new instance has a null id.
 */
package com.velrono.data.db.entity;

/**
 * Entity of table "DBDOWNLOAD_FILE" of the course database.
 */
public class DBDownloadFile {

    private Long id;

    public DBDownloadFile() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
