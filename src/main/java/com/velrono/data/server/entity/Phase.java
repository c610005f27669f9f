package com.velrono.data.server.entity;

public class Phase implements java.io.Serializable {
    public String categoryId;
    public String categoryName;
    public String allCount;
    public String completeCount;
    public String mTutorPhases;

    public static class TutorPhase implements java.io.Serializable {
    }
}
