/*
 * A Banner with an image address and a name added.
 */
package com.lorlanex.android.tiku.model;

public class CourseActivity extends Banner implements java.io.Serializable {
    public String img;
    public String name;
}
