/*
 * Holds one DBQUESTION_RECORD row: a nullable Long key plus lesson, paper, source and user ids,
 * all primitives that default to 0 until set.
 */
package com.velrono.data.db.entity;

/**
 * Entity of table "DBQUESTION_RECORD" of the course database.
 */
public class DBQuestionRecord {

    private Long id;
    private int lessonId;
    private int paperId;
    private int source;
    private long userId;

    public DBQuestionRecord() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getLessonId() {
        return lessonId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public int getPaperId() {
        return paperId;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * The getSafe accessors return exactly the same field values as the plain getters, with no
     * conversion or default applied, so both forms give 0 for an unset source.
     */
    public long getSafeUserId() {
        return userId;
    }

    public int getSafeSource() {
        return source;
    }

    public int getSafeLessonId() {
        return lessonId;
    }

    public int getSafePaperId() {
        return paperId;
    }

}
