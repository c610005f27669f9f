/*
 * Public fields with no logic; the counts and time stay 0 and nickName null until filled.
 */
package com.zaltenex.edu.module.answercard.model;

/**
 * One row of the answer card's rank list: the user's place, name, right and wrong counts, and the
 * time the answer was handed in (0 where the rank is by counts).
 */
public class AnswerRankItem {

    public int index;
    public String nickName;
    public int rightCount;
    public int wrongCount;
    public long createTime;
}
