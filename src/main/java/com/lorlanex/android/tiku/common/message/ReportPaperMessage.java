package com.lorlanex.android.tiku.common.message;

/**
 * A paper's report could not be handed to the next screen.
 */
public class ReportPaperMessage extends BaseMessage {

    public enum Type {
        ON_TRANSMIT_PARCELABLE_FAIL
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
