/*
 * Carries data.total and data.questionIds; the ids sit in a primitive long array, so the array
 * itself can never hold a null id.
 */
package com.lorlanex.android.tiku.data.response;

public class UnCategorizedQuestionIdsRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {

    public DataBean data;

    /** The wrong questions that belong to no chapter: how many, and their ids. */
    public static class DataBean implements java.io.Serializable {
        public int total;
        public long[] questionIds;
    }
}
