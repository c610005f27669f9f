/*
 * Serializable result of answering a paper question: whether it was right and its score. It also
 * holds AnswerDetail entries, each with topic and question ids, the chosen answers, their string
 * form and a new-record flag.
 */
package com.lorlanex.android.tiku.model;

public class PaperAnswerDetail implements java.io.Serializable {
    public java.util.List<com.lorlanex.android.tiku.model.PaperAnswerDetail.AnswerDetail> answer_detail;
    public int is_right;
    public float score;

    public static class AnswerDetail implements java.io.Serializable {
        public int is_right;
        public java.util.List<java.lang.String> answer;
        public long topic_id;
        public long question_id;
        public java.lang.String answer_str;
        public boolean is_new_record;
        public float score;
    }
}
