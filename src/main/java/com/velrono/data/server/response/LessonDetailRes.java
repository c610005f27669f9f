/*
 * Response adding one lesson field to BaseRes, public and null until assigned.
 */
package com.velrono.data.server.response;

public class LessonDetailRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    /** The lesson, as the course database keeps it, with its paragraphs and draft. */
    public com.velrono.data.db.entity.DBLesson data;
}
