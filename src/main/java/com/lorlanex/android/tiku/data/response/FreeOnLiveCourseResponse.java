/*
 * Carries a list of CourseBean items, each describing one course section with its start and end
 * times, teacher, image and overview.
 */
package com.lorlanex.android.tiku.data.response;

public class FreeOnLiveCourseResponse extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public int status;
    public java.util.List<com.lorlanex.android.tiku.data.response.FreeOnLiveCourseResponse.CourseBean> data;

    public static class CourseBean implements java.io.Serializable {
        public int startTime;
        public int endTime;
        /**
         * isBook and sectionId are kept as text rather than as a boolean or a number, so callers
         * compare or parse them as strings.
         */
        public String isBook;
        public String sectionId;
        public java.lang.String image;
        public java.lang.String teacherName;
        public java.lang.String overview;
    }
}
