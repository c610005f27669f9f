/*
 * Names the four pages a portrait layout can show, as carried by the page events.
 */
package com.zaltenex.liveclass.component.viewstate.model;

public enum PortraitPage {
    /**
     * 讨论
     */
    Discuss,
    /**
     * 问答
     */
    Consultation,
    /**
     * 老师介绍
     */
    TeacherInfo,
    /**
     * 课堂公告
     */
    Notices
}
