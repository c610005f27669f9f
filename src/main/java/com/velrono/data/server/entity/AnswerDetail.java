/*
 * Plain record of one answer: the ids it links, an int isRight, a score, and a comment with its
 * time.
 */
package com.velrono.data.server.entity;

public class AnswerDetail implements java.io.Serializable {
    public long id;
    public long sumId;
    public long uid;
    public long questionId;
    public long topicId;
    public int isRight;
    public double score;
    public long tuid;
    public java.lang.String comment;
    public long commentTime;
}
