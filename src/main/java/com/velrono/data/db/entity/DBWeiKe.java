/*
 * Mutable row holder for table DBWEI_KE, filled and read by DBWeiKeDao through these getters and
 * setters; id stays null until the DAO's insert writes the new row id back into it.
 */
package com.velrono.data.db.entity;

/**
 * Entity of table "DBWEI_KE" of the course database.
 */
public class DBWeiKe {

    /**
     * Null means the row has not been inserted yet; the DAO's hasKey tests exactly this.
     */
    private Long id;
    private long fkDTaskId;
    private String wkJson;
    private int wkFinishState;
    private long fkDownloadId;
    private Integer fkDonwloadId;

    public DBWeiKe() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getFkDTaskId() {
        return fkDTaskId;
    }

    public void setFkDTaskId(long fkDTaskId) {
        this.fkDTaskId = fkDTaskId;
    }

    public String getWkJson() {
        return wkJson;
    }

    public void setWkJson(String wkJson) {
        this.wkJson = wkJson;
    }

    public int getWkFinishState() {
        return wkFinishState;
    }

    public void setWkFinishState(int wkFinishState) {
        this.wkFinishState = wkFinishState;
    }

    public long getFkDownloadId() {
        return fkDownloadId;
    }

    public void setFkDownloadId(long fkDownloadId) {
        this.fkDownloadId = fkDownloadId;
    }

    public Integer getFkDonwloadId() {
        return fkDonwloadId;
    }

    public void setFkDonwloadId(Integer fkDonwloadId) {
        this.fkDonwloadId = fkDonwloadId;
    }

    /**
     * Unboxes fkDonwloadId with 0 standing in for null, so callers never hit a
     * NullPointerException: null gives 0, 7 gives 7.
     */
    public int getSafeFkDonwloadId() {
        return fkDonwloadId == null ? 0 : fkDonwloadId;
    }

}
