/*
 * Holds one detail-task row. It has a generated key, int and long fields that are never null and
 * default to 0, and four reference fields that may be null. Only plain setters and getters touch
 * the state; nothing checks the values or any relation between fields.
 */
package com.velrono.data.db.entity;

/**
 * Entity of table "DBDETAIL_TASK" of the course database.
 */
public class DBDetailTask {

    private Long id;
    private int DCaid;
    /**
     * May be null; the DAO then stores NULL in its TEXT column.
     */
    private String DClasses;
    private long DEndTime;
    private int DPhaseId;
    /**
     * A Long rather than a long, so unlike the int ids around it, it can hold null.
     */
    private Long DTaskId;
    private int DUnitId;
    /**
     * Nullable like DTaskId; it stays null until setFkDownloadId is called.
     */
    private Long fkDownloadId;
    /**
     * A String carried as-is; the class never parses it.
     */
    private String DTaskJson;
    private long DStartTime;
    private int DFinishState;
    private int DCategoryId;

    public DBDetailTask() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getDCaid() {
        return DCaid;
    }

    public void setDCaid(int DCaid) {
        this.DCaid = DCaid;
    }

    public String getDClasses() {
        return DClasses;
    }

    public void setDClasses(String DClasses) {
        this.DClasses = DClasses;
    }

    public long getDEndTime() {
        return DEndTime;
    }

    public void setDEndTime(long DEndTime) {
        this.DEndTime = DEndTime;
    }

    public int getDPhaseId() {
        return DPhaseId;
    }

    public void setDPhaseId(int DPhaseId) {
        this.DPhaseId = DPhaseId;
    }

    public Long getDTaskId() {
        return DTaskId;
    }

    public void setDTaskId(Long DTaskId) {
        this.DTaskId = DTaskId;
    }

    public int getDUnitId() {
        return DUnitId;
    }

    public void setDUnitId(int DUnitId) {
        this.DUnitId = DUnitId;
    }

    public Long getFkDownloadId() {
        return fkDownloadId;
    }

    public void setFkDownloadId(Long fkDownloadId) {
        this.fkDownloadId = fkDownloadId;
    }

    public String getDTaskJson() {
        return DTaskJson;
    }

    public void setDTaskJson(String DTaskJson) {
        this.DTaskJson = DTaskJson;
    }

    public long getDStartTime() {
        return DStartTime;
    }

    public void setDStartTime(long DStartTime) {
        this.DStartTime = DStartTime;
    }

    public int getDFinishState() {
        return DFinishState;
    }

    public void setDFinishState(int DFinishState) {
        this.DFinishState = DFinishState;
    }

    public int getDCategoryId() {
        return DCategoryId;
    }

    public void setDCategoryId(int DCategoryId) {
        this.DCategoryId = DCategoryId;
    }

    /**
     * Returns exactly what getDCategoryId returns; the int field can't be null, so no default is
     * applied. The DAO reads and writes only through getDCategoryId.
     */
    public int getSafeDCategoryId() {
        return DCategoryId;
    }

}
