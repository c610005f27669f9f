/*
 * A live class from the server that converts into the database row type DBLiveClass.
 */
package com.velrono.data.server.entity;

import com.velrono.data.db.entity.DBLiveClass;

public class LiveClass implements java.io.Serializable {
    public String cls_id;
    public long goods_start_time;
    public long goods_end_time;
    public java.lang.String video;
    public int topid;
    public int sid;
    /**
     * dbId is not copied by toDBLiveClass.
     */
    public long dbId;

    /** The row the course database keeps of this live class (the user is set by the caller). */
    public DBLiveClass toDBLiveClass() {
        DBLiveClass dblc = new DBLiveClass();
        // parseInt throws NumberFormatException when cls_id is null or not a plain integer, such
        // as 12a.
        dblc.setCls_id(Integer.parseInt(cls_id));
        dblc.setStart_time(goods_start_time);
        dblc.setEnd_time(goods_end_time);
        dblc.setVideo(video);
        dblc.setTopid(topid);
        dblc.setSid(sid);
        return dblc;
    }
}
