/*
 * Response model for an answered paper. Per-question answer records and per-question statistics
 * are kept in maps keyed by string, alongside the overall answer summary, the list of wrong
 * questions and the feedback on them. The nested types only hold data and have no logic of their
 * own.
 */
package com.velrono.data.server.entity;

import com.velrono.data.server.cspro.entity.CSProAssisitKetFeedback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PaperQuestionAnswerDetailList {

    /**
     * As with any HashMap, a lookup for a key that the response lacks returns null.
     */
    public HashMap<String, PaperAnswerDetail> userAnswerDetailList;
    public HashMap<String, UserQuestionAnswerStatistics> qstatic;

    public AnswerInfo answerInfo;
    public List<WrongQuestion> wrongQuestionList;
    public CSProAssisitKetFeedback feedback; // 辅助课（针对错题）信息

    public static class PaperAnswerDetail {
        public long id;
        public long paper_id;
        public long uid;
        public long user_answer_id;
        public long tuid;
        public float score;
        public int state;
        public boolean is_do;
        public int is_right;
        public long question_id;
        public boolean is_new_record;
        public String del_flag;
        /**
         * Starts as an empty list on construction, so readers need no null check unless something
         * later assigns null to it.
         */
        public ArrayList<AnswerDetail> answer_detail = new ArrayList<>();
    }

    public static class UserQuestionAnswerStatistics {
        public int answer_amount; // 答题人数
        public String right_answer_percent; // 正确率
        public String wrong_answer_percent; // 错误率
        public boolean is_new_record;
        public String del_flag;
    }

    public static class AnswerInfo {
        public int usetime;
        public int need_consolidation;
        public String report_text;
        public int beat_rate;
    }

    /**
     * Unlike the other nested holders, this one keeps its fields private behind getters and
     * setters.
     */
    public static class WrongQuestion{
        /**
         * 问题id
         */
        private long questionId;
        /**
         * 知识点名称
         */
        private String knowledgeName;

        public String getKnowledgeName() {
            return knowledgeName;
        }

        public long getQuestionId() {
            return questionId;
        }

        public void setKnowledgeName(String knowledgeName) {
            this.knowledgeName = knowledgeName;
        }

        public void setQuestionId(long questionId) {
            this.questionId = questionId;
        }
    }
}
