/*
 * A unit name over a list of GoodsGroupListBean entries; both getters return the fields
 * themselves, null until set.
 */
package com.velrono.data.server.entity;

public class CourseGroup implements java.io.Serializable {
    public java.util.List<com.velrono.data.server.entity.GoodsGroupListBean> classInfo;
    public java.lang.String unitName;

    public java.util.List<com.velrono.data.server.entity.GoodsGroupListBean> getClassInfo() {
        return classInfo;
    }

    public java.lang.String getUnitName() {
        return unitName;
    }
}
