/*
 * Holds one stored playback record: which item a user watched (lid, cid, eid), the last position,
 * display names, watch time and type, and the goods and live product ids. DBPlayRecordDao maps
 * each field to a DBPLAY_RECORD column, builds records from rows through the full constructor and
 * writes the row id back after insert.
 */
package com.velrono.data.db.entity;

public class DBPlayRecord {

    /**
     * Row key. When null, DBPlayRecordDao leaves the _id parameter unbound so SQLite assigns a new
     * rowid on insert, and the DAO then stores that rowid back here.
     */
    private Long id;
    private int lid;
    private int cid;
    private int eid;
    /**
     * May be null; the DAO then leaves USER_ID unbound, so the column stores NULL, and reads it
     * back as null.
     */
    private String userId;

    private long position;
    private String name;           //课程名称
    private String subjectName;    //科目名称
    private String courseName;     //班型名称
    private long watchTime;
    private int watchType;
    private int goodsId;
    private int liveProductId;

    public static final int PLAYRECORD_RECORDED = 0; // 录播播放
    public static final int PLAYRECORD_LIVE = 1; // 直播回看

    public DBPlayRecord() {
    }

    /**
     * A record is valid only when lid, cid and eid are all positive. For example, lid 5, cid 0,
     * eid 3 gives false, and a record from the no-argument constructor is always invalid because
     * all three start at 0.
     */
    public boolean isValid() {
        return lid > 0 && cid > 0 && eid > 0;
    }

    /**
     * Argument order matches the DAO's column order, which readEntity relies on when it passes
     * cursor values from offsets 0 through 12 into this constructor.
     */
    public DBPlayRecord(Long id, int lid, int cid, int eid, String userId, long position, String name, String subjectName, String courseName, long watchTime, int watchType, int goodsId, int liveProductId) {
        this.id = id;
        this.lid = lid;
        this.cid = cid;
        this.eid = eid;
        this.userId = userId;
        this.position = position;
        this.name = name;
        this.subjectName = subjectName;
        this.courseName = courseName;
        this.watchTime = watchTime;
        this.watchType = watchType;
        this.goodsId = goodsId;
        this.liveProductId = liveProductId;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getLid() {
        return this.lid;
    }

    public void setLid(int lid) {
        this.lid = lid;
    }

    public int getCid() {
        return this.cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getEid() {
        return this.eid;
    }

    public void setEid(int eid) {
        this.eid = eid;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getPosition() {
        return this.position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubjectName() {
        return this.subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getCourseName() {
        return this.courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public long getWatchTime() {
        return this.watchTime;
    }

    public void setWatchTime(long watchTime) {
        this.watchTime = watchTime;
    }

    public int getWatchType() {
        return this.watchType;
    }

    public void setWatchType(int watchType) {
        this.watchType = watchType;
    }

    public int getGoodsId() {
        return this.goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getLiveProductId() {
        return this.liveProductId;
    }

    public void setLiveProductId(int liveProductId) {
        this.liveProductId = liveProductId;
    }

    @Override
    public String toString() {
        // Leaves out id, so two records that differ only in their row key print the same text.
        return "PlayRecord{" +
                "lid=" + lid +
                ", cid=" + cid +
                ", eid=" + eid +
                ", userId='" + userId + '\'' +
                ", position=" + position +
                ", name='" + name + '\'' +
                ", subjectName='" + subjectName + '\'' +
                ", courseName='" + courseName + '\'' +
                ", watchTime=" + watchTime +
                ", watchType=" + watchType +
                ",goodsId=" + goodsId +
                ",liveProductId=" + liveProductId +
                '}';
    }
}
