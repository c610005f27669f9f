/*
 * Builds a Course from a JSON string sent by the native layer, keeping the lesson id, course name
 * and type. InteractiveService calls parse once for each listener when course info arrives.
 */
package com.zaltenex.interactive;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程信息
 */
public class Course {
    /**
     * 课节id
     */
    public long lessonId;

    /**
     * 课程名
     */
    public String courseName;

    /**
     * 课程类型
     */
    public String type;

    /**
     * Every key read here must be present with a matching type, including courseId, startTime and
     * the other values not stored on the Course. Any missing or mistyped key raises JSONException,
     * and parse then returns null.
     */
    public static Course parse(String courseInfo) {
        Course course = new Course();
        try {
            JSONObject jsonObject = new JSONObject(courseInfo);
            long courseId = jsonObject.getLong("courseId");
            long classId = jsonObject.getLong("classId");
            course.lessonId = jsonObject.getLong("lessonId");
            int lessonIdx = jsonObject.getInt("lessonIdx");
            course.courseName = jsonObject.getString("courseName");
            boolean appraised = jsonObject.getBoolean("appraised");
            long startTime = jsonObject.getLong("startTime");
            long serverTimestamp = jsonObject.getLong("serverTimeMillis");
            long endTime = jsonObject.getLong("endTime");
            long schoolId = jsonObject.getLong("schoolId");
            course.type = jsonObject.getString("type");
            return course;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
