/*
 * Response whose data holds a lessonList of NewLessonBean entries, each with a title, a lesson id
 * and a preview flag, while CourseListBean has no fields and only names the nested type.
 */
package com.velrono.data.server.response;

public class NewLessonListRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public com.velrono.data.server.response.NewLessonListRes.DataBean data;

    public static class CourseListBean implements java.io.Serializable {

        public static class NewLessonBean implements java.io.Serializable {
            public String title;
            /**
             * An int rather than a boolean, so callers test it by value.
             */
            public int is_prelisten;
            public int lesson_id;
        }
    }

    public static class DataBean implements java.io.Serializable {
        public java.util.List<com.velrono.data.server.response.NewLessonListRes.CourseListBean.NewLessonBean> lessonList;
    }
}
