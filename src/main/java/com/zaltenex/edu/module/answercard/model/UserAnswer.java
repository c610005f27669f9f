/*
 * Mutable holder that pairs one user's id and nickname with the answer they gave to a given
 * question id.
 */
package com.zaltenex.edu.module.answercard.model;

public class UserAnswer {

    public long questionId;
    public long uid;
    public String nickname;
    public String answer;

    public UserAnswer(long questionId, long uid, String nickname, String answer) {
        this.questionId = questionId;
        this.uid = uid;
        this.nickname = nickname;
        this.answer = answer;
    }
}
