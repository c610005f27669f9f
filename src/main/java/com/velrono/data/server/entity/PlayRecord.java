/*
 * A playback record built through setters: position, the ids lid, cid and eid, the user id, the
 * names of the item, course and subject, watch time and type, and the goods and live product ids.
 * Only position has a getter; every other field is read through its public field.
 */
package com.velrono.data.server.entity;

public class PlayRecord implements java.io.Serializable {
    public int position;
    public int lid;
    public int cid;
    public int eid;
    /**
     * userId is a String, while every other id here is an int.
     */
    public java.lang.String userId;
    public java.lang.String name;
    public java.lang.String courseName;
    public java.lang.String subjectName;
    /**
     * watchTime is the only long field; the rest of the numbers are ints.
     */
    public long watchTime;
    public int watchType;
    public int goodsId;
    public int liveProductId;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setLid(int lid) {
        this.lid = lid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setEid(int eid) {
        this.eid = eid;
    }

    public void setUserId(java.lang.String userId) {
        this.userId = userId;
    }

    public void setName(java.lang.String name) {
        this.name = name;
    }

    public void setCourseName(java.lang.String courseName) {
        this.courseName = courseName;
    }

    public void setSubjectName(java.lang.String subjectName) {
        this.subjectName = subjectName;
    }

    public void setWatchTime(long watchTime) {
        this.watchTime = watchTime;
    }

    public void setWatchType(int watchType) {
        this.watchType = watchType;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setLiveProductId(int liveProductId) {
        this.liveProductId = liveProductId;
    }
}
