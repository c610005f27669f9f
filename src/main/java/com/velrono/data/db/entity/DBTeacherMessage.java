/*
 * Holds one row of the DBTEACHER_MESSAGE table as mutable fields that DBTeacherMessageDao fills
 * from a cursor and reads back when binding insert and update statements.
 */
package com.velrono.data.db.entity;

/**
 * Entity of table "DBTEACHER_MESSAGE" of the course database.
 */
public class DBTeacherMessage {

    /**
     * Boxed so null can mark a row not yet inserted; the DAO then leaves the key unbound and
     * SQLite assigns it.
     */
    private Long id;
    private int uid;
    private String message;
    /**
     * Stored in an INTEGER NOT NULL column, so an unset date is saved as 0, never NULL.
     */
    private long createDate;
    private long updateDate;
    private long feedbackDate;

    public DBTeacherMessage() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public long getFeedbackDate() {
        return feedbackDate;
    }

    public void setFeedbackDate(long feedbackDate) {
        this.feedbackDate = feedbackDate;
    }

}
