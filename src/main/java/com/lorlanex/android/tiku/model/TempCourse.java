/*
 * Serializable course wrapper whose cur_classes entry holds the current classes' list of
 * TempLesson lessons.
 */
package com.lorlanex.android.tiku.model;

public class TempCourse implements java.io.Serializable {
    public com.lorlanex.android.tiku.model.TempCourse.Cur_classesBean cur_classes;

    public static class Cur_classesBean implements java.io.Serializable {
        public java.util.List<com.lorlanex.android.tiku.model.TempLesson> lessons;
    }
}
