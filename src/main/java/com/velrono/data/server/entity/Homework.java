/*
 * Gson-mapped after-class exercise. A homework header holds a list of Topic questions, and each
 * question holds its Option choices, plus an optional HomeworkVideo and knowledge points. Fields
 * annotated with @Expose and no @SerializedName carry parsed HTML element lists, answer objects
 * and a database id next to the server values. Topic keeps its shuffle index private, reachable
 * only through its getter and setter.
 */
package com.velrono.data.server.entity;

import com.app.utils.htmlparser.HtmlElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

// 课后练习题，题目信息
public class Homework implements Serializable {
    /**
     * Question-type codes 0 to 6, covering single, multiple and indefinite choice, true/false,
     * fill-in, short answer and case questions.
     */
    public static final int TYPE_SINGLE_CHOICE = 0;//单选
    public static final int TYPE_MULTI_CHOICE = 1;//多选
    public static final int TYPE_COMPLEX_CHOICE = 2;//不定项
    public static final int TYPE_JUDE_ANSWER = 3;//判断题
    public static final int TYPE_FILL_ANSWER = 4;//填空题
    public static final int TYPE_SHORT_ANSWER = 5;//简答题
    public static final int TYPE_CASE_ANSWER = 6;//案例题

    @SerializedName("topic_list")
    public List<Topic> topicList;
    public String title;
    public long id;
    @SerializedName("limit_time")
    public int limitTime;
    public String seq; // 序列号
    public int state;
    public int qlevel; //难度
    public String content; // 基本内容
    public double score;   // 总体分数
    @SerializedName("first_category")
    public long firstCategory; // （数字）第一类目
    @SerializedName("second_category")
    public long secondCategory; // （数字）第二类目
    @SerializedName("create_by")
    public long createBy; // （数字）创建者的id
    @SerializedName("update_date")
    public long updateDate; // （数字）更新日期 时间戳的毫秒形式
    @SerializedName("is_multi")
    public int isMulti;
    @SerializedName("sch_id")
    public long schoolId;
    @SerializedName("update_by")
    public long updateBy;
    @SerializedName("category_id")
    public long categoryId; //  课后练习 （数字，根据课程的最小的分类ID查询的）题库id
    @SerializedName("create_date")
    public long createDate; // 时间戳的毫秒形式
    /**
     * Mapped from the JSON key "qtype"; Topic stores the same key in its own field.
     */
    @SerializedName("qtype")
    public int qType;

    @Expose
    public List<HtmlElement> contentHtmlElements;
    @Expose
    public HomeworkVideo video;

    public List<QuestionKnowledge> knowledges;

    /**
     * One question, with its answer, its analysis text and pictures, and its options.
     */
    public static class Topic implements Serializable {
        public long id;
        public String seq;
        public String content;
        public int qtype;
        @SerializedName("text_analyze")
        public String textAnalyze; //解析包括的文字
        @SerializedName("analysis_text")
        public String analysisText; // 解析包括的文字
        @SerializedName("answer_text")
        public String answerText; // 答案文字
        @SerializedName("analysis_pic")
        public String analysisPic; // 解析包括的图片
        @SerializedName("answer_pic")
        public String answerPic; // 答案的图片
        public double score;    //题得分
        public long endTime;
        public long startTime;
        @SerializedName("q_id")
        public long qId;
        public long createBy;
        public long createDate; // 时间戳的毫秒形式
        public long updateDate;
        public long updateBy;
        @SerializedName("answer_option")
        public String answerOption; // 答案的序号
        @SerializedName("option_list")
        public List<Option> optionList;
        /**
         * Private, so it is only changed through setPermutationIndex after parsing.
         */
        @SerializedName("permutation_index")
        private int permutationIndex;// 打乱顺序标示

        @Expose
        public List<HtmlElement> contentHtmlElements;
        @Expose
        public List<HtmlElement> analysisHtmlElements;

        /**
         * Answer objects that sit alongside the parsed question data.
         */
        @Expose
        public HomeworkAnswer userAnswer;
        @Expose
        public AnswerDetail answerDetail;
        // 这个只是本地拼装使用的，接口请求数据返回的值并不存在那么多的嵌套子结构
        @Expose
        public QuestionAnswerDetail questionAnswerDetail;
        @Expose
        public long dbId;

        public int getPermutationIndex() {
            return permutationIndex;
        }

        public void setPermutationIndex(int index) {
            this.permutationIndex = index;
        }
    }

    /**
     * One answer choice. tid is mapped from "t_id", and scoreProp from "score_prop".
     */
    public static class Option implements Serializable {
        public long id;
        public String seq; // 序列号
        @SerializedName("t_id")
        public long tid;
        public String content; // 内容
        @SerializedName("score_prop")
        public double scoreProp;
        @Expose
        public List<HtmlElement> contentHtmlElements;
        @Expose
        public List<String> pic;
    }

    /**
     * Optional explanation video, with its resource id and playback URL.
     */
    public static class HomeworkVideo implements Serializable {
        public String name;
        @SerializedName("res_id")
        public int resId;
        public String url;
    }

    /**
     * Delegates to Object.toString, so the output is the class name and hash code, not the field
     * values.
     */
    public String toString() {
        return super.toString();
    }
}
