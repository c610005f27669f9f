package com.lorlanex.android.tiku.storage.bean;

/**
 * A paper a user has answered: the paper (name, id, type), the answer's id and time, and the user
 * and box (the category the records were listed for) it was stored under.
 */
public class PaperRecordItem {

    private String paperName;
    private Long updateTime;
    private String paperId;
    private Integer paper_type;
    private String user_id;
    private String box_id;
    private Long userAnsId;

    public PaperRecordItem() {
    }

    public PaperRecordItem(String paperName, Long updateTime, String paperId, Integer paper_type, String user_id, String box_id, Long userAnsId) {
        this.paperName = paperName;
        this.updateTime = updateTime;
        this.paperId = paperId;
        this.paper_type = paper_type;
        this.user_id = user_id;
        this.box_id = box_id;
        this.userAnsId = userAnsId;
    }

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public Long getUserAnsId() {
        return userAnsId;
    }

    public void setUserAnsId(Long userAnsId) {
        this.userAnsId = userAnsId;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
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
