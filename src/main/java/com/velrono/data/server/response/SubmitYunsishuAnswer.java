/*
 * Serializable result holding an int score, a list of AnswerDetail entries and a list of
 * YunsishuKnowledge entries.
 */
package com.velrono.data.server.response;

public class SubmitYunsishuAnswer implements java.io.Serializable {
    public int score;
    public java.util.ArrayList<com.velrono.data.server.entity.AnswerDetail> answer_detail;
    public java.util.ArrayList<com.velrono.data.server.response.YunsishuKnowledge> knowledgesList;
}
