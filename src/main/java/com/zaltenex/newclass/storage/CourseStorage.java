/*
 * Reads one user's cached course from the courses table and copies its columns onto a Course
 * object field by field.
 */
package com.zaltenex.newclass.storage;

import android.database.Cursor;

import com.velrono.data.server.entity.Course;

public class CourseStorage extends UniBaseStorage {

    public Course getCourse(int courseId,long userId) {
        // courseId and userId together form the table's primary key, so at most one row matches;
        // DbProxy passes both values as strings.
        String sql = "SELECT * From courses WHERE courseId = ? AND userId = ?";
        return queryObject(sql, new CourseRowMapper(), new Object[]{courseId,userId});
    }

    public static class CourseRowMapper implements RowMapper<Course> {

        @Override
        public Course mapRow(Cursor cursor) throws Exception {
            Course course = new Course();
            course.course_id = cursor.getInt(cursor.getColumnIndex("courseId"));
            course.name = cursor.getString(cursor.getColumnIndex("name"));
            course.first_category = cursor.getInt(cursor.getColumnIndex("first_category"));
            course.second_category = cursor.getInt(cursor.getColumnIndex("second_category"));
            course.category_id = cursor.getInt(cursor.getColumnIndex("category_id"));
            course.class_type = cursor.getInt(cursor.getColumnIndex("class_type"));
            course.category_name = cursor.getString(cursor.getColumnIndex("category_name"));
            course.second_category_name = cursor.getString(cursor.getColumnIndex("second_category_name"));
            course.start_time = cursor.getLong(cursor.getColumnIndex("start_time"));
            course.end_time = cursor.getLong(cursor.getColumnIndex("end_time"));
            course.is_expired = cursor.getInt(cursor.getColumnIndex("is_expired"));
            course.sign_status = cursor.getInt(cursor.getColumnIndex("sign_status"));
            course.type = cursor.getInt(cursor.getColumnIndex("course_type"));
            course.resource = cursor.getInt(cursor.getColumnIndex("resource"));
            course.show_priority = cursor.getDouble(cursor.getColumnIndex("show_priority"));
            course.teacher_name = cursor.getString(cursor.getColumnIndex("teacher_name"));
            return course;
        }
    }
}
