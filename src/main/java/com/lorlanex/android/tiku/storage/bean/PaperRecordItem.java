package com.lorlanex.android.tiku.storage.bean;

/**
 * A paper a user has answered.
 */
public class PaperRecordItem {

    private Long userAnsId;
    private Long paperId;
    private Integer paper_type;
    private Long updateTime;
    private String box_id;
    private String user_id;

    public PaperRecordItem() {
    }

    public PaperRecordItem(Long userAnsId, Long paperId, Integer paper_type, Long updateTime, String box_id, String user_id) {
        this.userAnsId = userAnsId;
        this.paperId = paperId;
        this.paper_type = paper_type;
        this.updateTime = updateTime;
        this.box_id = box_id;
        this.user_id = user_id;
    }

    public Long getUserAnsId() {
        return userAnsId;
    }

    public void setUserAnsId(Long userAnsId) {
        this.userAnsId = userAnsId;
    }

    public Long getPaperId() {
        return paperId;
    }

    public void setPaperId(Long paperId) {
        this.paperId = paperId;
    }

    public Integer getPaper_type() {
        return paper_type;
    }

    public void setPaper_type(Integer paper_type) {
        this.paper_type = paper_type;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public String getBox_id() {
        return box_id;
    }

    public void setBox_id(String box_id) {
        this.box_id = box_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }


}
