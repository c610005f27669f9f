/*
 * Holds only a title string; nothing else is declared.
 */
package com.velrono.data.server.entity;

public class TabScheduleLiveDetailBean implements java.io.Serializable {
    public String title;
}
