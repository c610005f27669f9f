/*
 * Mutable holder for one DBCSPHASE_UNIT row, with one field per column. DBCSPhaseUnitDao fills it
 * through the setters on load and reads it through the getters when binding for insert or update.
 * Besides id, only unitName and unitShortName may be null. All other fields are primitives stored
 * in NOT NULL columns, so one that was never set is written as 0.
 */
package com.velrono.data.db.entity;

/**
 * Entity of table "DBCSPHASE_UNIT" of the course database.
 */
public class DBCSPhaseUnit {

    /**
     * Stays null until insertion, after which the DAO sets it to the new row id.
     */
    private Long id;
    private int categoryId;
    private int phaseId;
    private int unitId;
    private long startTime;
    private long endTime;
    private int sort;
    private String unitName;
    private String unitShortName;
    private int unitType;
    /**
     * Kept as an int, not a boolean, and written that way to the LOCK column.
     */
    private int lock;
    private int weikeId;

    /**
     * The DAO's readEntity calls this and then sets each field from the cursor.
     */
    public DBCSPhaseUnit() {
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

    public int getPhaseId() {
        return phaseId;
    }

    public void setPhaseId(int phaseId) {
        this.phaseId = phaseId;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getUnitShortName() {
        return unitShortName;
    }

    public void setUnitShortName(String unitShortName) {
        this.unitShortName = unitShortName;
    }

    public int getUnitType() {
        return unitType;
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
    }

    public int getLock() {
        return lock;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public int getWeikeId() {
        return weikeId;
    }

    public void setWeikeId(int weikeId) {
        this.weikeId = weikeId;
    }

}
