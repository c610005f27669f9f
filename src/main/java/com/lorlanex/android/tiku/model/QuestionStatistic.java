/*
 * Serializable statistics of one question topic: the answer count as text, the right count, ids
 * and the last answer.
 */
package com.lorlanex.android.tiku.model;

public class QuestionStatistic implements java.io.Serializable {
    public java.lang.String answer_num;
    public int right_num;
    public java.lang.Long question_id;
    public java.lang.Long topic_id;
    public java.lang.String last_answer;
}
