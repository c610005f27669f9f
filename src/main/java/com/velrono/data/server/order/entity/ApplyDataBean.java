/*
 * One node of a nested list: an id, a price kept as a string, a remark and child entries of the
 * same type. The data can nest to any depth, and a branch ends where child is null or empty.
 */
package com.velrono.data.server.order.entity;

public class ApplyDataBean extends com.lorlanex.android.platform.model.ListItemBean implements java.io.Serializable {
    public int id;
    public java.lang.String price;
    public String remark;
    public java.util.List<com.velrono.data.server.order.entity.ApplyDataBean> child;

    public int getId() {
        return id;
    }

    public java.lang.String getPrice() {
        return price;
    }

    public String getRemark() {
        return remark;
    }

    public java.util.List<com.velrono.data.server.order.entity.ApplyDataBean> getChild() {
        return child;
    }

    /** The province and city wheels draw an item's toString(). */
    @Override
    public String toString() {
        // name is inherited from ListItemBean, because this class declares no field of that name.
        return name;
    }
}
