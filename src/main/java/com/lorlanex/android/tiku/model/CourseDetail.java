package com.lorlanex.android.tiku.model;

/**
 * Serializable type with no fields of its own, carrying no data.
 */
public class CourseDetail implements java.io.Serializable {
}
