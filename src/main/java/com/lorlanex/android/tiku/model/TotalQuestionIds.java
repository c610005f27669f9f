/*
 * Holds a total count together with an array of question ids.
 */
package com.lorlanex.android.tiku.model;

public class TotalQuestionIds {

    public int total;
    public long[] question_ids;
}
