package com.lorlanex.android.tiku.storage.bean;

/**
 * One submitted chapter exercise of a user.
 */
public class ChapterExerciseRecordDetail {

    private Long id;
    private String uid;
    private String box_id;
    private Long homework_id;
    private Long user_homework_id;
    private Long update_date;
    private Integer random_type;

    public ChapterExerciseRecordDetail() {
    }

    public ChapterExerciseRecordDetail(Long id, String uid, String box_id, Long homework_id, Long user_homework_id, Long update_date, Integer random_type) {
        this.id = id;
        this.uid = uid;
        this.box_id = box_id;
        this.homework_id = homework_id;
        this.user_homework_id = user_homework_id;
        this.update_date = update_date;
        this.random_type = random_type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getBox_id() {
        return box_id;
    }

    public void setBox_id(String box_id) {
        this.box_id = box_id;
    }

    public Long getHomework_id() {
        return homework_id;
    }

    public void setHomework_id(Long homework_id) {
        this.homework_id = homework_id;
    }

    public Long getUser_homework_id() {
        return user_homework_id;
    }

    public void setUser_homework_id(Long user_homework_id) {
        this.user_homework_id = user_homework_id;
    }

    public Long getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(Long update_date) {
        this.update_date = update_date;
    }

    public Integer getRandom_type() {
        return random_type;
    }

    public void setRandom_type(Integer random_type) {
        this.random_type = random_type;
    }


}
