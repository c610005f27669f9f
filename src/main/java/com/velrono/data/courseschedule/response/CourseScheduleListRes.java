/*
 * A distinct response class with no fields beyond those of BaseRes.
 */
package com.velrono.data.courseschedule.response;

public class CourseScheduleListRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
}
