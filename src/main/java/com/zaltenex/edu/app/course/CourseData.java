/*
 * Plain data holder for one course session's identifiers, teacher, and times.
 */
package com.zaltenex.edu.app.course;

public class CourseData {
    public int clsId;
    public long id;
    public String clsName;
    public long teacherUid;
    public long sysTime;
    public long startTime;
    public long endTime;
}
