/*
 * Holds one DBTASK_PHASE row: a nullable Long key, int ids for caid, category and phase, String
 * fields for classes, category name and tpJson, and total and complete counts.
 */
package com.velrono.data.db.entity;

/**
 * Entity of table "DBTASK_PHASE" of the course database.
 */
public class DBTaskPhase {

    private Long id;
    private int tpCaid;
    private int tpCategoryId;
    /**
     * The String fields start as null and stay null until set, unlike the int fields, which
     * default to 0.
     */
    private String tpClasses;
    private int tpPhaseId;
    private String tpCategoryName;
    /**
     * The two counts are set separately, and nothing in this class ties one to the other.
     */
    private int tpTotalCount;
    private int tpCompleteCount;
    /**
     * tpJson is stored and returned as a plain String; nothing in this class parses or checks it.
     */
    private String tpJson;

    public DBTaskPhase() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getTpCaid() {
        return tpCaid;
    }

    public void setTpCaid(int tpCaid) {
        this.tpCaid = tpCaid;
    }

    public int getTpCategoryId() {
        return tpCategoryId;
    }

    public void setTpCategoryId(int tpCategoryId) {
        this.tpCategoryId = tpCategoryId;
    }

    public String getTpClasses() {
        return tpClasses;
    }

    public void setTpClasses(String tpClasses) {
        this.tpClasses = tpClasses;
    }

    public int getTpPhaseId() {
        return tpPhaseId;
    }

    public void setTpPhaseId(int tpPhaseId) {
        this.tpPhaseId = tpPhaseId;
    }

    public String getTpCategoryName() {
        return tpCategoryName;
    }

    public void setTpCategoryName(String tpCategoryName) {
        this.tpCategoryName = tpCategoryName;
    }

    public int getTpTotalCount() {
        return tpTotalCount;
    }

    public void setTpTotalCount(int tpTotalCount) {
        this.tpTotalCount = tpTotalCount;
    }

    public int getTpCompleteCount() {
        return tpCompleteCount;
    }

    public void setTpCompleteCount(int tpCompleteCount) {
        this.tpCompleteCount = tpCompleteCount;
    }

    public String getTpJson() {
        return tpJson;
    }

    public void setTpJson(String tpJson) {
        this.tpJson = tpJson;
    }

}
