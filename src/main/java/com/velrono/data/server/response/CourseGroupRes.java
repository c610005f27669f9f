/*
 * Response whose data is a list of CourseGroup entries; getData returns that same list object, or
 * null when it was never set.
 */
package com.velrono.data.server.response;

public class CourseGroupRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public java.util.List<com.velrono.data.server.entity.CourseGroup> data;

    public java.util.List<com.velrono.data.server.entity.CourseGroup> getData() {
        return data;
    }
}
