/*
 * Carries the goods areas as a list in data; getData returns that field itself, which stays null
 * until it is set.
 */
package com.velrono.data.server.discover.response;

public class GoodsAreaRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public java.util.List<com.velrono.data.server.discover.entity.GoodsArea> data;

    public java.util.List<com.velrono.data.server.discover.entity.GoodsArea> getData() {
        return data;
    }
}
