/*
 * Serializable report figures: counts and ranking come as strings, while accuracy and defeat come
 * as floats.
 */
package com.lorlanex.android.tiku.model;

public class AnswerReportDetail implements java.io.Serializable {
    public String answer_num;
    public float accuracy;
    public String max_answer_num;
    public String ranking;
    public String total_head_count;
    public float defeat;
}
