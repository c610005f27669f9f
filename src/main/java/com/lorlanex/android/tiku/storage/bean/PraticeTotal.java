/*
 * Plain holder for one user's practice totals in one box: a combined Long key, box and user ids,
 * an exercised_day count, a pro_exercised_time value, and two string totals. Nothing here builds
 * user_id_and_box_id from box_id and user_id or keeps the three in step. Code that changes either
 * id must update the key itself.
 */
package com.lorlanex.android.tiku.storage.bean;

/**
 * How many days a user has practised in a box, and when last.
 */
public class PraticeTotal {

    /**
     * The key is a single Long kept apart from box_id and user_id; this class never derives it.
     */
    private Long user_id_and_box_id;
    private Integer box_id;
    private Long user_id;
    private Integer exercised_day;
    private Long pro_exercised_time;
    /**
     * Both totals are Strings, not numbers, so any arithmetic on them needs parsing by the caller.
     */
    private String total_answer;
    private String total_wrong;

    public PraticeTotal() {
    }

    /**
     * Leaves total_answer and total_wrong null; callers set them afterwards through their setters.
     */
    public PraticeTotal(Long user_id_and_box_id, Integer box_id, Long user_id, Integer exercised_day, Long pro_exercised_time) {
        this.user_id_and_box_id = user_id_and_box_id;
        this.box_id = box_id;
        this.user_id = user_id;
        this.exercised_day = exercised_day;
        this.pro_exercised_time = pro_exercised_time;
    }

    public Long getUser_id_and_box_id() {
        return user_id_and_box_id;
    }

    public void setUser_id_and_box_id(Long user_id_and_box_id) {
        this.user_id_and_box_id = user_id_and_box_id;
    }

    public Integer getBox_id() {
        return box_id;
    }

    public void setBox_id(Integer box_id) {
        this.box_id = box_id;
    }

    public Long getUser_id() {
        return user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    /**
     * The result is an Integer that is null on an instance from the no-argument constructor.
     * Unboxing it into an int then throws NullPointerException, and the same holds for
     * pro_exercised_time into a long.
     */
    public Integer getExercised_day() {
        return exercised_day;
    }

    public void setExercised_day(Integer exercised_day) {
        this.exercised_day = exercised_day;
    }

    public Long getPro_exercised_time() {
        return pro_exercised_time;
    }

    public void setPro_exercised_time(Long pro_exercised_time) {
        this.pro_exercised_time = pro_exercised_time;
    }

    public String getTotal_answer() {
        return total_answer;
    }

    public void setTotal_answer(String total_answer) {
        this.total_answer = total_answer;
    }

    public String getTotal_wrong() {
        return total_wrong;
    }

    public void setTotal_wrong(String total_wrong) {
        this.total_wrong = total_wrong;
    }
}
