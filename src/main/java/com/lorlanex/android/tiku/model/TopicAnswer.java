/*
 * Serializable answer to one topic: ids, the chosen answers as a list and as a string, rightness,
 * score and a new-answer flag.
 */
package com.lorlanex.android.tiku.model;

public class TopicAnswer implements java.io.Serializable {
    public long id;
    public long question_id;
    public java.util.List<java.lang.String> answer;
    public java.lang.String answer_str;
    public int is_right;
    public boolean is_new_answer;
    public float score;
}
