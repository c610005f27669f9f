package com.lorlanex.android.tiku.model.wrapper;

public class Homework implements java.io.Serializable {
    public com.lorlanex.android.tiku.model.wrapper.Homework.ExerciseInfoBean exerciseInfo;
    public java.util.List<com.lorlanex.android.tiku.model.Question> questionList;

    public static class ExerciseInfoBean implements java.io.Serializable {
        public String id;
        public String name;
    }
}
