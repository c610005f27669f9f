/*
 * Serializable page of chapter exercise record details with a total count; the getters return the
 * public fields as they are.
 */
package com.lorlanex.android.tiku.model;

public class ChapterExerciseRecord implements java.io.Serializable {
    public java.util.List<com.lorlanex.android.tiku.storage.bean.ChapterExerciseRecordDetail> list;
    public int total;

    public java.util.List<com.lorlanex.android.tiku.storage.bean.ChapterExerciseRecordDetail> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
