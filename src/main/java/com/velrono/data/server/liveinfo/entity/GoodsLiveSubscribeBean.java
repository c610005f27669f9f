/*
 * Subscribe data for a live: an int type, a description, contact and app fields, and a jump link,
 * all public and without getters.
 */
package com.velrono.data.server.liveinfo.entity;

public class GoodsLiveSubscribeBean implements java.io.Serializable {
    public int type;
    public String description;
    public java.lang.String qq;
    public java.lang.String weixin;
    public java.lang.String appid;
    public java.lang.String androidDownloadUrl;
    public String jumpLink;
}
