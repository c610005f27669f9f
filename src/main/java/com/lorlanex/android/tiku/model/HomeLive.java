/*
 * Serializable live lesson entry: image, section and teacher names, and start and end times.
 */
package com.lorlanex.android.tiku.model;

public class HomeLive implements java.io.Serializable {
    public java.lang.String image;
    public String sectionName;
    public String teacherName;
    public long startTime;
    public long endTime;
}
