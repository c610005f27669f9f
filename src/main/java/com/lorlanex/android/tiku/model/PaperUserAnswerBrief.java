/*
 * Plain data holder for a user's answer summary of one paper: ids, type, source, timing, answer
 * count, state and score, with no behavior.
 */
package com.lorlanex.android.tiku.model;

public class PaperUserAnswerBrief {
    public long id;
    public long uid;
    public long paper_id;
    public int paper_type;
    public int source;
    public long obj_id;
    public int obj_type;
    public long start_time;
    public long end_time;
    public long usetime;
    public int answer_num;
    public int state;
    public long create_date;
    public long update_date;
    public float score;
}
