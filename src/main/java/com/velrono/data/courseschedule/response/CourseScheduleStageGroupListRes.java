/*
 * Carries only what BaseRes defines, and marks the type Serializable.
 */
package com.velrono.data.courseschedule.response;

public class CourseScheduleStageGroupListRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
}
