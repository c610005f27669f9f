package com.velrono.data.server.response;

public class LessonAllListRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public com.velrono.data.server.response.LessonAllListRes.DataBean data;
    public java.lang.String lessonIds;

    public java.lang.String getLessonIds() {
        return lessonIds;
    }

    public static class DataBean implements java.io.Serializable {
        public com.velrono.data.server.entity.LastLearnLesson lastLearnLesson;
        public com.velrono.data.server.entity.LessonListHeaderCourseInfo course;
        public java.util.List<DBLesson> newLessons;
        public java.util.List<DBLesson> oldLessons;

        public static class DBLesson implements java.io.Serializable {
        }
    }

    public static class AllListData implements java.io.Serializable {
        public com.velrono.data.server.response.LessonAllListRes.AllListData.LastLearnLessonBean lastLearnLesson;

        public static class LastLearnLessonBean implements java.io.Serializable {
            public com.velrono.data.server.entity.LastLearnLesson.LastLesson lastLesson;
        }
    }
}
