/*
 * Holds a point text and a string id, nothing more.
 */
package com.velrono.data.server.entity;

public class Paragraph implements java.io.Serializable {
    public java.lang.String point;
    public String id;
}
