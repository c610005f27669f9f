/*
 * Holds one row of the DBHOMEWORK_OPTION table as plain fields with accessors, read and written by
 * DBHomeworkOptionDao. id is a boxed Long that stays null until an insert assigns the row id. tid
 * is a primitive long stored NOT NULL, and seq, content and contentHtml may be null.
 */
package com.velrono.data.db.entity;

/**
 * An option of a homework question (tid), as the course database keeps it.
 */
public class DBHomeworkOption {

    private Long id;
    private long tid;
    private String seq;
    private String content;
    private String contentHtml;

    /**
     * readEntity uses this constructor before it fills the fields through the setters.
     */
    public DBHomeworkOption() {
    }

    public DBHomeworkOption(Long id, long tid, String seq, String content, String contentHtml) {
        this.id = id;
        this.tid = tid;
        this.seq = seq;
        this.content = content;
        this.contentHtml = contentHtml;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentHtml() {
        return contentHtml;
    }

    public void setContentHtml(String contentHtml) {
        this.contentHtml = contentHtml;
    }
}
