package com.velrono.data.server.entity;

public class LiveClass implements java.io.Serializable {
    public String cls_id;
    public long goods_start_time;
    public long goods_end_time;
    public java.lang.String video;
    public int topid;
    public int sid;
    public long dbId;
}
