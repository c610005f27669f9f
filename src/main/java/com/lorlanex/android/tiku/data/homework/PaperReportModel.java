/*
 * Groups the four parts so they can be passed on as one object; it is not Serializable, unlike the
 * PaperAdviceInfo it holds.
 */
package com.lorlanex.android.tiku.data.homework;

import com.lorlanex.android.tiku.model.PaperUserAnswer;
import com.lorlanex.android.tiku.model.PaperUserAnswerBrief;
import com.lorlanex.android.tiku.model.wrapper.PaperContent;

/**
 * A paper's report: the paper, the user's answers to it, the attempt's summary (score, time) and,
 * where the paper's type has it, the study advice.
 */
public class PaperReportModel {
    public PaperContent paperContent;
    public PaperUserAnswer paperUserAnswer;
    public PaperUserAnswerBrief paperUserAnswerBrief;
    public PaperAdviceInfo adviceInfo;
}
