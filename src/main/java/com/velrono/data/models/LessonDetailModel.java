/*
 * Holds one DBLesson in a public field; CourseRecordDetailBean refers to it through
 * lessonDetailModel.
 */
package com.velrono.data.models;

import com.velrono.data.db.entity.DBLesson;

/**
 * 详细课节信息封装类
 */
public class LessonDetailModel {
    
    public DBLesson lesson;
}
