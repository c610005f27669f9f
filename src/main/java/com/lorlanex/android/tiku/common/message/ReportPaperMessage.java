/*
 * Paper report events on the bus. The Type says that passing data on failed, or that the answers
 * came back or failed; put returns ReportPaperMessage so calls chain.
 */
package com.lorlanex.android.tiku.common.message;

/**
 * A paper's report: it could not be handed to the next screen, or the user's answers to its
 * questions have been gathered (or failed) in the background.
 */
public class ReportPaperMessage extends BaseMessage {

    public enum Type {
        ON_TRANSMIT_PARCELABLE_FAIL,
        ON_PAPER_ANSWER_BACK,
        ON_PAPER_ANSWER_FAIL
    }

    public final Type type;

    public ReportPaperMessage(Type type) {
        this.type = type;
    }

    @Override
    public ReportPaperMessage put(String key, Object value) {
        super.put(key, value);
        return this;
    }
}
