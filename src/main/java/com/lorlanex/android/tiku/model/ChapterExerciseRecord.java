package com.lorlanex.android.tiku.model;

public class ChapterExerciseRecord implements java.io.Serializable {
    public java.util.List<String> list;
    public int total;

    public java.util.List<String> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
