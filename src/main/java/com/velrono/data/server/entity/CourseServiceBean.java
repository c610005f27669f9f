/*
 * Declares no fields or methods, only its serializable type.
 */
package com.velrono.data.server.entity;

public class CourseServiceBean implements java.io.Serializable {
}
