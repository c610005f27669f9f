/*
 * Carries a PaperAdviceInfo as data; like ExerciseReportRes, the class does not itself declare
 * Serializable.
 */
package com.lorlanex.android.tiku.data.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.tiku.data.homework.PaperAdviceInfo;

public class PaperAdviceRes extends BaseRes {
    public PaperAdviceInfo data;
}
