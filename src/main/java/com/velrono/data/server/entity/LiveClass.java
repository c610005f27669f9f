package com.velrono.data.server.entity;

public class LiveClass implements java.io.Serializable {
    public String cls_id;
    public String goods_start_time;
    public String goods_end_time;
    public String video;
    public String topid;
    public String sid;
    public String dbId;
}
