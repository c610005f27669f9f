/*
 * Carries one PaperUserAnswer as data, and getData returns that field itself.
 */
package com.lorlanex.android.tiku.data.response;

public class PaperUserAnswerRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public com.lorlanex.android.tiku.model.PaperUserAnswer data;

    public com.lorlanex.android.tiku.model.PaperUserAnswer getData() {
        return data;
    }
}
