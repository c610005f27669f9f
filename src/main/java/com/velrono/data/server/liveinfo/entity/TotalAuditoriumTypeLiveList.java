/*
 * One second category's name and int id, with the list of live details that belong to it.
 */
package com.velrono.data.server.liveinfo.entity;

public class TotalAuditoriumTypeLiveList implements java.io.Serializable {
    public java.lang.String secondCategoryName;
    public int secondCategoryId;
    public java.util.List<com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean> list;
}
