/*
 * An empty serializable class with nothing declared in it.
 */
package com.velrono.data.server.entity;

public class LessonListHeaderCourseInfo implements java.io.Serializable {
}
