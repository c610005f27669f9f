/*
 * A teacher's picture, name and description, held as three public string fields.
 */
package com.velrono.data.server.liveinfo.entity;

public class LiveDetailTeacherBeanInfo implements java.io.Serializable {
    public java.lang.String teacherPic;
    public java.lang.String teacherName;
    public java.lang.String teacherDesc;
}
