/*
 * Carries an ExerciseReportModel as data; unlike most responses here, the class does not itself
 * declare Serializable.
 */
package com.lorlanex.android.tiku.data.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.tiku.data.homework.ExerciseReportModel;

public class ExerciseReportRes extends BaseRes {
    public ExerciseReportModel data;
}
