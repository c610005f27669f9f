/*
 * Last-watched video log whose snake_case fields match JSON keys by name. Three camelCase fields
 * are mapped through @SerializedName, and the whole bean is Serializable.
 */
package com.velrono.data.server.sc.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SCLastUserVideoLogBean implements Serializable{

    /**
     * category_id : 0
     * category_name : null
     * second_category : 0
     * second_category_name : null
     * product_id : 1018
     * product_name : [回忆]招警-陕西交警2017年协勤职位考试题目数量测试-第二次修改
     * course_id : 80632
     * goods_id : 1018
     * cls_id : 491981
     * lesson_id : 602215
     * lesson_name : 【无提示音】课程1课节10
     * length : 1560
     * status : 1
     * start_time : 1530518986
     * video_position : 100
     * type : 0
     * stage_id: 0
     * stage_group_id: 0
     * schedule_id: 0
     * resource_id:0
     * ip:"" // 客户端不用管, 服务端有值

    */

    public int category_id;
    public String category_name;
    public int second_category;
    public String second_category_name;
    public int product_id;
    public String product_name;
    public long course_id;
    public int goods_id;
    public long cls_id;
    public long lesson_id;
    public String lesson_name;
    public long length;
    public int status;
    public long start_time;
    /**
     * Not among the sample keys above, so it stays 0 when a reply has no uid key.
     */
    public long uid;
    public int video_position;
    public int type;
    public int resource_id;

    /**
     * Written out as stageId. On reading, either stageId or stage_id fills it, so both key styles
     * map here. The two fields below work the same way.
     */
    @SerializedName(value = "stageId", alternate = "stage_id")
    public int stageId;
    @SerializedName(value = "stageGroupId", alternate = "stage_group_id")
    public int stageGroupId;
    @SerializedName(value = "scheduleId", alternate = "schedule_id")
    public int scheduleId;
    /**
     * Per the sample, the server fills this field and the client does not use it.
     */
    public String ip;

}
