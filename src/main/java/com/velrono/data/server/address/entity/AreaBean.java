/*
 * Holds one area's id and name; toString returns the name alone.
 */
package com.velrono.data.server.address.entity;

/**
 * 地区
 */
public class AreaBean {
    public int id;
    public String name;

    @Override
    public String toString() {
        return name;
    }
}
