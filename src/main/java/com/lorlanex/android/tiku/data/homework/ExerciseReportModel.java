/*
 * A plain holder, not Serializable, that keeps the two parts together.
 */
package com.lorlanex.android.tiku.data.homework;

import com.lorlanex.android.tiku.model.wrapper.Homeinfo;
import com.lorlanex.android.tiku.model.wrapper.HomeworkAnswer;

/**
 * An exercise's report: the homework that was answered and the user's answers to it.
 */
public class ExerciseReportModel {
    public HomeworkAnswer homeworkAnswer;
    public Homeinfo homeinfo;
}
