/*
 * Category node with name, id, parent_id, level and sort, all numbers held as longs.
 */
package com.velrono.data.server.entity;

public class Category implements java.io.Serializable {
    public java.lang.String name;
    public long id;
    public long parent_id;
    public long level;
    public long sort;
}
