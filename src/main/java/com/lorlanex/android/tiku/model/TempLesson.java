package com.lorlanex.android.tiku.model;

public class TempLesson implements java.io.Serializable {
    public String course_id;
    public java.lang.String title;
    public String id;
}
