/*
 * Response mapping String keys to lists of Long ids, so a lookup needs its key as text, not as a
 * number.
 */
package com.velrono.data.server.response;

public class HomeworkIdsRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    /** The homework (question) ids of each lesson, keyed by the lesson id. */
    public java.util.Map<String, java.util.List<Long>> data;
}
