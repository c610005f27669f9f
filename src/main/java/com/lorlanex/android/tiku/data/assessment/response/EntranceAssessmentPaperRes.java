/*
 * Carries the paper in data, next to the response fields it inherits from BaseRes.
 */
package com.lorlanex.android.tiku.data.assessment.response;

import com.lorlanex.android.tiku.data.assessment.entity.EntranceAssessmentPaper;

/** The answer to the entrance assessment paper's request: the paper of the category. */
public class EntranceAssessmentPaperRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public EntranceAssessmentPaper data;
}
