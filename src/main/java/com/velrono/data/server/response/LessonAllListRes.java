/*
 * Response carrying a course's lesson lists in an AllListData payload, plus a lessonIds string;
 * hasNewLesson and hasOldLesson let callers ask whether either list has entries without their own
 * null checks.
 */
package com.velrono.data.server.response;

import com.velrono.data.db.entity.DBLesson;
import com.velrono.data.server.entity.LastLearnLesson;
import com.velrono.data.server.entity.LessonListHeaderCourseInfo;

import java.util.List;

public class LessonAllListRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public AllListData data;
    /**
     * One String, not a list; splitting it into ids is left to the caller.
     */
    public java.lang.String lessonIds;

    public java.lang.String getLessonIds() {
        return lessonIds;
    }

    /**
     * False when data, the list or its contents are missing; for example, data present with an
     * empty newLessons list gives false.
     */
    public boolean hasNewLesson() {
        return data != null && data.newLessons != null && !data.newLessons.isEmpty();
    }

    public boolean hasOldLesson() {
        return data != null && data.oldLessons != null && !data.oldLessons.isEmpty();
    }

    /** The course's lessons: those not yet learnt (new), those learnt (old), and the last learnt. */
    public static class AllListData implements java.io.Serializable {
        public LastLearnLesson lastLearnLesson;
        public LessonListHeaderCourseInfo course;
        public List<DBLesson> newLessons;
        public List<DBLesson> oldLessons;
    }
}
