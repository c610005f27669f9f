/*
 * Holds one user's reply text together with the question it answers.
 */
package com.zaltenex.edusdk;

/**
 * 回答
 */

public class Answer {

    public long id;
    public String answer;
    // 提问
    public Question question;
    // 回答用户
    public User user;

}
