/*
 * Records one learning session on a resource as plain fields: its category, product and resource,
 * the resource type, when the session started and how long it lasted. It is Serializable so it can
 * be stored or passed whole. It calculates and checks nothing, and numeric fields left unset stay
 * 0.
 */
package com.velrono.data.server.cspro.entity;

import java.io.Serializable;

public class CSProMaterialDPLog implements Serializable {

    /**
     * 分类id
     */
    private long cateoryId;

    /**
     * 产品id
     */
    private long productId;

    /**
     * 学习的资源id
     */
    private long resourceId;

    /**
     * 资源类型
     */
    private int resourceType;

    /**
     * 开始学习的时间戳
     */
    private long startTime;

    /**
     * 此次学习的时长
     */
    private long studyLength;

    public long getCateoryId() {
        return cateoryId;
    }

    public long getProductId() {
        return productId;
    }

    public long getResourceId() {
        return resourceId;
    }

    public int getResourceType() {
        return resourceType;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getStudyLength() {
        return studyLength;
    }

    public void setCateoryId(long cateoryId) {
        this.cateoryId = cateoryId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    /**
     * startTime and studyLength are independent longs; nothing here derives one from the other or
     * checks their units.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStudyLength(long studyLength) {
        this.studyLength = studyLength;
    }
}
