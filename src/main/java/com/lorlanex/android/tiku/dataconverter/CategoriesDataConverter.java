/*
 * Turns category, course and question-box lists into comma-joined id strings or a flat list of
 * second-level courses. Each static method stands alone and accepts a null list. The two joiners
 * return null rather than an empty string when there is nothing to join, and two of the methods
 * also change the beans they are given.
 */
package com.lorlanex.android.tiku.dataconverter;

import com.lorlanex.android.tiku.storage.bean.Categories;
import com.lorlanex.android.tiku.storage.bean.Course;
import com.lorlanex.android.tiku.storage.bean.CourseSecond;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 类别数据简单的转换
 */
public class CategoriesDataConverter {

    /**
     * Only entries at level 3 are joined: levels 2,3,3 with ids 7,8,9 give "8,9". A null or empty
     * list, or one with no level-3 entry, gives null.
     */
    public static String joinLevel3Ids(List<Categories> categoriesList) {
        if (categoriesList == null || categoriesList.size() == 0) {
            return null;
        }
        StringBuilder ids = new StringBuilder();
        for (Categories categories : categoriesList) {
            if (categories.getLevel() == 3) {
                ids.append(categories.getId()).append(",");
            }
        }
        if (ids.length() == 0) {
            return null;
        } else {
            return ids.substring(0, ids.length() - 1);
        }
    }
    
    public static List<CourseSecond> collectSecondCourses(List<Course> courseList) {
        List<CourseSecond> courseSecondList = new ArrayList<CourseSecond>();
        
        // A null first element returns an empty list even when later courses have children, and
        // the result is never null.
        if (courseList == null || courseList.size() <= 0 || courseList.get(0) == null) {
            return courseSecondList;
        }
        
        for (Course course : courseList) {
            if (course == null || course.getChildren() == null
                    || course.getChildren().size() <= 0) {
                continue;
            }
            
            for (CourseSecond courseSecond : course.getChildren()) {
                // Each child is stamped with its parent course's id, so the caller's CourseSecond
                // objects are changed in place.
                courseSecond.setCourseId(course.getId());
                courseSecondList.add(courseSecond);
            }
        }
        
        return courseSecondList;
    }

    public static String joinQuestionBoxIds(List<QuestionBox> boxList) {
        if (boxList == null || boxList.size() == 0) {
            return null;
        }
        StringBuilder ids = new StringBuilder();
        for (QuestionBox questionBox : boxList) {
            ids.append(questionBox.getId()).append(",");
            // Joining also clears the selected flag on every box, so calling this resets the
            // selection as a side effect.
            questionBox.setIsSelected(false);
        }
        if (ids.length() == 0) {
            return null;
        } else {
            return ids.substring(0, ids.length() - 1);
        }
    }

}
