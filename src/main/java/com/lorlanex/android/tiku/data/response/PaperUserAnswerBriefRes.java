/*
 * Places the result one level down, in data.paperUserAnswerBrief, rather than as data itself, so a
 * reader goes through both fields.
 */
package com.lorlanex.android.tiku.data.response;

/** The result of one paper attempt, as the paper submit presenter reads it after submitting. */
public class PaperUserAnswerBriefRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public Data data;

    public static class Data {
        public com.lorlanex.android.tiku.model.PaperUserAnswerBrief paperUserAnswerBrief;
    }
}
