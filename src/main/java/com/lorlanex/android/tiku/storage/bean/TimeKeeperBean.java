/*
 * Holds one viewing record keyed by the string user_id_and_lesson_id, with a user id, lesson and
 * course ids, a state, start and end times and play_length. Nothing is computed here. play_length
 * is stored as given and is not derived from start_time and end_time, and the key is not built
 * from user_id and lesson_id.
 */
package com.lorlanex.android.tiku.storage.bean;

/**
 * How long a user has watched a lesson.
 */
public class TimeKeeperBean {

    private String user_id_and_lesson_id;
    /**
     * The user id is a String here, while PraticeTotal and QuestionCollect keep user ids as Long.
     * Matching records across them needs a conversion.
     */
    private String user_id;
    private Integer lesson_id;
    private Integer course_id;
    /**
     * An unconstrained Integer; this class defines no values for it and checks none.
     */
    private Integer state;
    private Long start_time;
    private Long end_time;
    private Long play_length;

    public TimeKeeperBean() {
    }

    /**
     * Argument order is key, user, lesson, course, state, start, end, length. Swapping two of the
     * adjacent Integer or Long arguments still compiles.
     */
    public TimeKeeperBean(String user_id_and_lesson_id, String user_id, Integer lesson_id, Integer course_id, Integer state, Long start_time, Long end_time, Long play_length) {
        this.user_id_and_lesson_id = user_id_and_lesson_id;
        this.user_id = user_id;
        this.lesson_id = lesson_id;
        this.course_id = course_id;
        this.state = state;
        this.start_time = start_time;
        this.end_time = end_time;
        this.play_length = play_length;
    }

    public String getUser_id_and_lesson_id() {
        return user_id_and_lesson_id;
    }

    public void setUser_id_and_lesson_id(String user_id_and_lesson_id) {
        this.user_id_and_lesson_id = user_id_and_lesson_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public Integer getLesson_id() {
        return lesson_id;
    }

    public void setLesson_id(Integer lesson_id) {
        this.lesson_id = lesson_id;
    }

    public Integer getCourse_id() {
        return course_id;
    }

    public void setCourse_id(Integer course_id) {
        this.course_id = course_id;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Long getStart_time() {
        return start_time;
    }

    public void setStart_time(Long start_time) {
        this.start_time = start_time;
    }

    public Long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(Long end_time) {
        this.end_time = end_time;
    }

    public Long getPlay_length() {
        return play_length;
    }

    public void setPlay_length(Long play_length) {
        this.play_length = play_length;
    }


}
