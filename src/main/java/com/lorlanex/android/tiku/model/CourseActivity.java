package com.lorlanex.android.tiku.model;

public class CourseActivity implements java.io.Serializable {
    public String img;
    public String name;
}
