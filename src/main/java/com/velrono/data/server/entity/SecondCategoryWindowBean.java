/*
 * Holds a second category's id and name, nothing more.
 */
package com.velrono.data.server.entity;

public class SecondCategoryWindowBean implements java.io.Serializable {
    public int secondCategoryId;
    public String secondCategoryName;
}
