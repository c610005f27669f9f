package com.lorlanex.android.tiku.model;

/**
 * Serializable type with no fields of its own, carrying no data.
 */
public class CourseComent implements java.io.Serializable {
}
