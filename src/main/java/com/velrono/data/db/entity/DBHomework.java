/*
 * Holds one homework question row as plain fields with getters and setters, which DBHomeworkDao
 * reads from and writes to the DBHOMEWORK table in the order its Properties give. id and
 * homeworkId are boxed Longs so they can be null, matching the nullable _id and HOMEWORK_ID
 * columns. Every other number is a primitive stored NOT NULL, and all String fields may be null.
 */
package com.velrono.data.db.entity;

/**
 * A homework question of a lesson as the course database keeps it, with the user's answer and its detail (as JSON).
 */
public class DBHomework {

    /**
     * Null until the row is inserted; DBHomeworkDao then sets it to the new row id.
     */
    private Long id;
    private long userId;
    /**
     * Boxed so that a missing value comes back as null after a round trip, not as 0.
     */
    private Long homeworkId;
    private long lessonId;
    /**
     * Kept apart from tid; each is stored in its own column, Q_ID and TID.
     */
    private long qId;
    private long tid;
    private String seq;
    private int qtype;
    private String content;
    private String contentHtml;
    private String answerOption;
    private String analysisText;
    private String analysisHtml;
    /**
     * answerJson and answerDetailJson are held as raw strings. Nothing here parses them, so their
     * format is up to the callers.
     */
    private String answerJson;
    private String answerDetailJson;

    /**
     * No-arg constructor that readEntity uses before it fills the fields through the setters.
     */
    public DBHomework() {
    }

    /**
     * Sets every field in column order, id first. Pass null for id to have the row id assigned on
     * insert.
     */
    public DBHomework(Long id, long userId, Long homeworkId, long lessonId, long qId, long tid, String seq, int qtype, String content, String contentHtml, String answerOption, String analysisText, String analysisHtml, String answerJson, String answerDetailJson) {
        this.id = id;
        this.userId = userId;
        this.homeworkId = homeworkId;
        this.lessonId = lessonId;
        this.qId = qId;
        this.tid = tid;
        this.seq = seq;
        this.qtype = qtype;
        this.content = content;
        this.contentHtml = contentHtml;
        this.answerOption = answerOption;
        this.analysisText = analysisText;
        this.analysisHtml = analysisHtml;
        this.answerJson = answerJson;
        this.answerDetailJson = answerDetailJson;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public Long getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(Long homeworkId) {
        this.homeworkId = homeworkId;
    }

    public long getLessonId() {
        return lessonId;
    }

    public void setLessonId(long lessonId) {
        this.lessonId = lessonId;
    }

    /**
     * The accessors for the qId field are named QId; DBHomeworkDao calls them when it binds and
     * reads Q_ID.
     */
    public long getQId() {
        return qId;
    }

    public void setQId(long qId) {
        this.qId = qId;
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

    public int getQtype() {
        return qtype;
    }

    public void setQtype(int qtype) {
        this.qtype = qtype;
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

    public String getAnswerOption() {
        return answerOption;
    }

    public void setAnswerOption(String answerOption) {
        this.answerOption = answerOption;
    }

    public String getAnalysisText() {
        return analysisText;
    }

    public void setAnalysisText(String analysisText) {
        this.analysisText = analysisText;
    }

    public String getAnalysisHtml() {
        return analysisHtml;
    }

    public void setAnalysisHtml(String analysisHtml) {
        this.analysisHtml = analysisHtml;
    }

    public String getAnswerJson() {
        return answerJson;
    }

    public void setAnswerJson(String answerJson) {
        this.answerJson = answerJson;
    }

    public String getAnswerDetailJson() {
        return answerDetailJson;
    }

    public void setAnswerDetailJson(String answerDetailJson) {
        this.answerDetailJson = answerDetailJson;
    }
}
