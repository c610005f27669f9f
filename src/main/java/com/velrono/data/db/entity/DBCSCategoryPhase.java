/*
 * Plain mutable holder for one DBCSCATEGORY_PHASE row, with one field per column.
 * DBCSCategoryPhaseDao fills it through the setters when reading a row, and reads it through the
 * getters when binding an insert or update. Only id, phaseName and phaseDescription can be null;
 * every other field is a primitive and maps to a NOT NULL column.
 */
package com.velrono.data.db.entity;

/**
 * Entity of table "DBCSCATEGORY_PHASE" of the course database.
 */
public class DBCSCategoryPhase {

    /**
     * Null until the row is inserted, after which the DAO stores the new row id here. A null id is
     * left unbound, so the database assigns one.
     */
    private Long id;
    private int phaseId;
    private String phaseName;
    private String phaseDescription;
    private long startTime;
    private long endTime;
    private int count;
    private int complete;
    private int uncomplete;
    private int progress;
    private int isFinished;

    /**
     * Required by DBCSCategoryPhaseDao.readEntity, which creates an empty instance and then sets
     * every column.
     */
    public DBCSCategoryPhase() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getPhaseId() {
        return phaseId;
    }

    public void setPhaseId(int phaseId) {
        this.phaseId = phaseId;
    }

    public String getPhaseName() {
        return phaseName;
    }

    public void setPhaseName(String phaseName) {
        this.phaseName = phaseName;
    }

    public String getPhaseDescription() {
        return phaseDescription;
    }

    public void setPhaseDescription(String phaseDescription) {
        this.phaseDescription = phaseDescription;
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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getComplete() {
        return complete;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public int getUncomplete() {
        return uncomplete;
    }

    public void setUncomplete(int uncomplete) {
        this.uncomplete = uncomplete;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(int isFinished) {
        this.isFinished = isFinished;
    }

}
