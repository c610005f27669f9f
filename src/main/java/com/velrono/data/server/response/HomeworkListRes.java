/*
 * Response with a list of Homework items and a separate list of Long ids, plus the paper's type,
 * answer time and video as Strings, all held in public fields.
 */
package com.velrono.data.server.response;

public class HomeworkListRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public java.util.List<com.velrono.data.server.entity.Homework> data;
    public java.util.ArrayList<java.lang.Long> ids;
    public String paperType;
    public String answerTime;
    public String paperVideo;
}
