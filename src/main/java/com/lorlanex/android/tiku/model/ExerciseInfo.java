package com.lorlanex.android.tiku.model;

public class ExerciseInfo implements java.io.Serializable {
    public String name;
}
