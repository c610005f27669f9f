/*
 * Holds one DBOUT_DAY_GOODS row, which is just a Long id that stays null until set.
 */
package com.velrono.data.db.entity;

/**
 * Entity of table "DBOUT_DAY_GOODS" of the course database.
 */
public class DBOutDayGoods {

    private Long id;

    public DBOutDayGoods() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
