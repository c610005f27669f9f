/*
 * Holds one lesson's course details, built from a JSON string sent by the native layer. fromJson
 * is the only factory. GrowthService uses it both for direct queries and for pushed course
 * updates.
 */
package com.zaltenex.edusdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频基本信息
 */

public class Course {

    public long courseId;
    public long classId;
    public long lessonId;
    public int lessonIndex;
    public String courseName;
    public boolean appraised; // 是否发出过评价
    public long startTime;
    public long endTime;
    public long schoolId;
    public String type; // 类型

    public long serverTimeMillis;

    public static Course fromJson(String jsonStr) {

        try {
            JSONObject json = new JSONObject(jsonStr);
            Course course = new Course();
            // Every key is required, and the lesson index comes from the key "lessonIdx". One
            // missing or wrongly typed key throws JSONException, so the whole method returns null
            // rather than a partly filled Course.
            course.courseId = json.getLong("courseId");
            course.classId = json.getLong("classId");
            course.lessonId = json.getLong("lessonId");
            course.lessonIndex = json.getInt("lessonIdx");
            course.courseName = json.getString("courseName");
            course.appraised= json.getBoolean("appraised");
            course.startTime= json.getLong("startTime");
            course.serverTimeMillis = json.getLong("serverTimeMillis");
            course.endTime= json.getLong("endTime");
            course.schoolId= json.getLong("schoolId");
            course.type = json.getString("type");

            return course;

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
