package com.velrono.data.server.discover.entity;

public class GoodsAreaGroup implements java.io.Serializable {
    public java.util.List<com.velrono.data.server.discover.entity.GoodsInfo> containGoodsList;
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
}
