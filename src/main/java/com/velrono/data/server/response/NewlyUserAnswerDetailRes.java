/*
 * Describes a parsed answer-detail response: a list of per-question records, each holding its own
 * list of finer answer entries. Each field is mapped from a snake_case JSON key to a camelCase
 * field through @SerializedName, so a Java field can be renamed while the annotation stays.
 * Changing an annotation value, however, makes that field quietly keep its default. Both levels
 * share the keys id, is_right, question_id, score, tuid and uid, with the same Java types.
 */
package com.velrono.data.server.response;

import com.google.gson.annotations.SerializedName;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

public class NewlyUserAnswerDetailRes
        extends BaseRes {
    /**
     * Stays null when the response has no "data" key, so check it before iterating.
     */
    @SerializedName("data")
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One record per question, with its score and correctness flag at this level and the finer
     * entries in answerDetail.
     */
    public static class DataBean {
        /**
         * Null when the key is missing, and empty when the server sends an empty array.
         */
        @SerializedName("answer_detail")
        private List<AnswerDetailBean> answerDetail;
        @SerializedName("id")
        private long id;
        /**
         * Kept as an int flag rather than a boolean, so code must compare numbers. A missing key
         * leaves 0, which cannot be told apart from a sent 0, and the same holds for every
         * primitive field here.
         */
        @SerializedName("is_right")
        private int isRight;
        @SerializedName("question_id")
        private long questionId;
        /**
         * Parsed as a double, so fractional scores keep their precision; a missing key leaves 0.0.
         */
        @SerializedName("score")
        private double score;
        @SerializedName("state")
        private int state;
        /**
         * Declared int while uid is long, so a tuid value beyond int range fails to parse.
         */
        @SerializedName("tuid")
        private int tuid;
        @SerializedName("uid")
        private long uid;
        @SerializedName("user_homework_id")
        private long userHomeworkId;

        public List<AnswerDetailBean> getAnswerDetail() {
            return answerDetail;
        }

        public long getId() {
            return id;
        }

        public int getIsRight() {
            return isRight;
        }

        public long getQuestionId() {
            return questionId;
        }

        public double getScore() {
            return score;
        }

        public int getState() {
            return state;
        }

        public int getTuid() {
            return tuid;
        }

        public long getUid() {
            return uid;
        }

        public long getUserHomeworkId() {
            return userHomeworkId;
        }

        public void setAnswerDetail(List<AnswerDetailBean> answerDetail) {
            this.answerDetail = answerDetail;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setIsRight(int isRight) {
            this.isRight = isRight;
        }

        public void setQuestionId(long questionId) {
            this.questionId = questionId;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setTuid(int tuid) {
            this.tuid = tuid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public void setUserHomeworkId(long userHomeworkId) {
            this.userHomeworkId = userHomeworkId;
        }

        /**
         * One answer entry inside a record. It repeats the record's keys and adds answer,
         * answer_str, sum_id and topic_id.
         */
        public static class AnswerDetailBean {
            /**
             * The answer as a list of strings, alongside answerStr, which arrives separately as
             * one string; neither is derived from the other here.
             */
            @SerializedName("answer")
            private List<String> answer;
            @SerializedName("id")
            private long id;
            @SerializedName("is_right")
            private int isRight;
            @SerializedName("question_id")
            private long questionId;
            @SerializedName("score")
            private double score;
            /**
             * sum_id and topic_id appear only on detail entries, not on the outer record.
             */
            @SerializedName("sum_id")
            private long sumId;
            @SerializedName("topic_id")
            private long topicId;
            @SerializedName("tuid")
            private int tuid;
            @SerializedName("uid")
            private long uid;
            @SerializedName("answer_str")
            private String answerStr;

            public List<String> getAnswer() {
                return answer;
            }

            public String getAnswerStr() {
                return answerStr;
            }

            public long getId() {
                return id;
            }

            public int getIsRight() {
                return isRight;
            }

            public long getQuestionId() {
                return questionId;
            }

            public double getScore() {
                return score;
            }

            public long getSumId() {
                return sumId;
            }

            public long getTopicId() {
                return topicId;
            }

            public int getTuid() {
                return tuid;
            }

            public long getUid() {
                return uid;
            }

            public void setAnswer(List<String> answer) {
                this.answer = answer;
            }

            public void setAnswerStr(String answerStr) {
                this.answerStr = answerStr;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setIsRight(int isRight) {
                this.isRight = isRight;
            }

            public void setQuestionId(long questionId) {
                this.questionId = questionId;
            }

            public void setScore(double score) {
                this.score = score;
            }

            public void setSumId(long sumId) {
                this.sumId = sumId;
            }

            public void setTopicId(long topicId) {
                this.topicId = topicId;
            }

            public void setTuid(int tuid) {
                this.tuid = tuid;
            }

            public void setUid(long uid) {
                this.uid = uid;
            }
        }
    }
}
