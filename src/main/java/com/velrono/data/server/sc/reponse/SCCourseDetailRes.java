/*
 * Holds its two int values in a nested Serializable Data.
 */
package com.velrono.data.server.sc.reponse;

/** A course's detail in the study center: its lesson count and the user's study time. */
public class SCCourseDetailRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {

    /**
     * Null until assigned, and the ints inside Data default to 0.
     */
    public Data data;

    public static class Data implements java.io.Serializable {
        public int lessonCount;
        public int studyLength;
    }
}
