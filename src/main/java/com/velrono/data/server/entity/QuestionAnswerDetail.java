/*
 * Answer record for one question; under a Gson built to honour @Expose, only answerStr and answers
 * are written or read.
 */
package com.velrono.data.server.entity;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class QuestionAnswerDetail implements Serializable {
    public long topic_id;
    public long question_id;
    @Expose
    public String answerStr;//答案
    public String answer_num;//回答次数
    public int right_num;//答对次数
    public String last_answer;//某个问题最后一次回答的答案
    @Expose
    public List<String> answers;
}
