/*
 * Plain goods area record, an int id and a name, with getters only.
 */
package com.velrono.data.server.discover.entity;

public class GoodsArea implements java.io.Serializable {
    public int id;
    public java.lang.String name;

    public int getId() {
        return id;
    }

    public java.lang.String getName() {
        return name;
    }
}
