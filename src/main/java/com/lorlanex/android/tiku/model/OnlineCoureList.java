/*
 * Serializable live course entry: its name and an int course_id.
 */
package com.lorlanex.android.tiku.model;

public class OnlineCoureList implements java.io.Serializable {
    public String name;
    public int course_id;
}
