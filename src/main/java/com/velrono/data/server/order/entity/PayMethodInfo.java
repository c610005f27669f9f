/*
 * Serializable description of a pay method, in which chId and hbType have setters and can change
 * after creation, while info and freeInfo are only read.
 */
package com.velrono.data.server.order.entity;

public class PayMethodInfo implements java.io.Serializable {
    public java.lang.String chId;
    public java.lang.String hbType;
    public String info;
    /**
     * Held as raw text; nothing here parses it.
     */
    public java.lang.String freeInfo;

    public java.lang.String getChId() {
        return chId;
    }

    public void setChId(java.lang.String chId) {
        this.chId = chId;
    }

    public java.lang.String getHbType() {
        return hbType;
    }

    public void setHbType(java.lang.String hbType) {
        this.hbType = hbType;
    }

    public String getInfo() {
        return info;
    }

    public java.lang.String getFreeInfo() {
        return freeInfo;
    }
}
