/*
 * Row holder for DBCSPRO_VIDEO with only a nullable id, which the DAO sets after insert, and a
 * productId stored as NOT NULL.
 */
package com.velrono.data.db.entity;

/**
 * Entity of table "DBCSPRO_VIDEO" of the course database.
 */
public class DBCSProVideo {

    private Long id;
    private int productId;

    public DBCSProVideo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

}
