/*
 * Serializable lesson: a course id, a title and a string id.
 */
package com.lorlanex.android.tiku.model;

public class TempLesson implements java.io.Serializable {
    public int course_id;
    public java.lang.String title;
    public String id;
}
