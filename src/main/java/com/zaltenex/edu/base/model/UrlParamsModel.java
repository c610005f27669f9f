/*
 * Every field is public and set directly. Until set, the ids and full_screen hold 0 and the
 * strings null, so a reader can't tell an unset id from id 0.
 */
package com.zaltenex.edu.base.model;

/**
 * The class's parameters that the goods, seckill and teacher pages are opened with: the app,
 * the user, the room and the lesson.
 */
public class UrlParamsModel {
    public String appId;
    public String appToken;
    public String appVer;
    public int orgId;
    public long room_id;
    public long lesson_id;
    public String room_name;
    public String lesson_name;
    public String wechat_appid;
    public long hq_uid;
    public long teacher_id;
    /** 1 while the class screen is in landscape. */
    public int full_screen;
}
