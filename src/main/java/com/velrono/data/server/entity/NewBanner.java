/*
 * Gson-mapped home-page banner or advertisement, with type codes, a picture and target URL, a
 * category scope and a display window. isEnable checks the window against the current clock.
 * toString spells out most fields for logging, leaving out adBannerType.
 */
package com.velrono.data.server.entity;

import com.google.gson.annotations.SerializedName;

public class NewBanner {

    /**
     * Values for type codes: 1 to 4, then 10, with nothing defined in between.
     */
    public static final int AD_TYPE_HOLIDAY = 1; // 寒暑假活动类型
    public static final int AD_TYPE_A = 2; // 标签型A模板 标签的提问标题、提问描述、关注人数、问题浏览数
    public static final int AD_TYPE_B = 3; // 标签型B模板 标签的提问标题、提问描述、真实答案、建议答案 2个以上
    public static final int AD_TYPE_C = 4; // 标签型C模板 标签的提问标题、关注人数、问题浏览数
    public static final int AD_TYPE_LIVE = 10; // 首页直播广告
    public int first_category;
    public int second_category;
    public String title;
    public String pic;
    public String url;
    public int direct_type;
    public int type;
    public int status;
    public int sort;
    public long start_time;
    public long end_time;
    public int sch_id;
    public long update_date;
    public int id;

    /**
     * Parsed from "ad_banner_type" and kept separate from the plain type field.
     */
    @SerializedName("ad_banner_type")
    public int adBannerType;

    public boolean isEnable() {
        long currentTime = System.currentTimeMillis();
        // Both bounds are exclusive and compared in milliseconds. For example, start 0 and end 0
        // always give false.
        return currentTime > start_time && currentTime < end_time;
    }

    @Override
    public String toString() {
        return "NewBanner{" +
                "first_category=" + first_category +
                ", second_category=" + second_category +
                ", title='" + title + '\'' +
                ", pic='" + pic + '\'' +
                ", url='" + url + '\'' +
                ", direct_type=" + direct_type +
                ", type=" + type +
                ", status=" + status +
                ", sort=" + sort +
                ", start_time=" + start_time +
                ", end_time=" + end_time +
                ", sch_id=" + sch_id +
                ", update_date=" + update_date +
                ", id=" + id +
                '}';
    }
}
