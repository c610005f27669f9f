/*
 * A category with total and completed counts; mTutorPhases is a String, and the nested TutorPhase
 * declares no fields.
 */
package com.velrono.data.server.entity;

public class Phase implements java.io.Serializable {
    public int categoryId;
    public java.lang.String categoryName;
    public int allCount;
    public int completeCount;
    public String mTutorPhases;

    public static class TutorPhase implements java.io.Serializable {
    }
}
