/*
 * Plain holder of course, lesson, goods, category and live product ids and names, with no logic.
 */
package com.velrono.data.server.entity;

/**
 * 课程自动弹框的类
 */
public class ShowLastUserGoodsVideoLogBean {
    public int courseId;
    public String courseName;
    public boolean isCourseLive;
    public int lessonId;
    public String lessonName;
    public int goodsId;
    public String goodsName;
    public int category;        //当前商品，一级目录
    public int secondCategory; //第二级目录
    public int liveProductId;//直播商品id
}
