/*
 * A named group that collects GoodsInfo items; as a FlowListItemBean it can sit in a flow list of
 * choices.
 */
package com.velrono.data.server.discover.entity;

public class GoodsAreaGroup extends com.velrono.data.server.entity.FlowListItemBean {
    /**
     * Created empty, so the getter returns a list, not null, unless the public field is replaced.
     */
    public java.util.List<com.velrono.data.server.discover.entity.GoodsInfo> containGoodsList = new java.util.ArrayList<>();
    public int id;
    public java.lang.String name;

    public java.util.List<com.velrono.data.server.discover.entity.GoodsInfo> getContainGoodsList() {
        return containGoodsList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public java.lang.String getName() {
        return name;
    }

    public void setName(java.lang.String name) {
        this.name = name;
    }

    public void addContainGoods(java.util.List<com.velrono.data.server.discover.entity.GoodsInfo> goods) {
        // Appends without checking for duplicates; a null argument makes addAll throw
        // NullPointerException.
        containGoodsList.addAll(goods);
    }
}
