/*
 * A BaseRes response type with an empty nested data class.
 */
package com.lorlanex.android.tiku.model;

public class LessonAllListRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {

    public static class AllListData implements java.io.Serializable {
    }
}
