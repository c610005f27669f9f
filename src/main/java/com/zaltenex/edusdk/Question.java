/*
 * Plain holder of a question's id, raw type code and flower count.
 */
package com.zaltenex.edusdk;

/**
 * 提问
 */

public class Question {

    public long questionId;
    public int questionType;
    public int flowerCount;
}
