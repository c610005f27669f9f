/*
 * Plain data holder for a question's detail view, built from public mutable fields with no logic.
 * Gson annotations sit on the answer type. Follow-up questions nest as further instances of this
 * same class, so the structure can repeat to any depth. Its nested answer type adds a like flag
 * and a read flag that the list-level answer type lacks.
 */
package com.velrono.data.server.faq.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FAQQuestionDetailInfo {

    /**
     * 分类id
     */

    public int category_id;
    public int knowledge_id;
    public String title;
    public int first_category;
    public long created_time;
    public List<Integer> goodIds_by_lessonId_and_uid;
    public int have_collected;
    public long user_id;
    public long id;
    public String del_flag;
    public long updated_time;
    public int status;
    public long pid;
    /**
     * Defaults to true, so it stays true unless the data or a caller sets it to false.
     */
    public boolean isExpired = true;
    /**
     * Holds follow-up questions as instances of this same class, each of which may carry its own
     * list.
     */
    public List<FAQQuestionDetailInfo> question_again_list;
    public int chapter_id;
    public int lesson_id;
    public String source;
    public String user_name;
    public String category_name;
    public int is_frozen;
    public String knowledge_name;
    public int collection_num;
    public String chapter_name;

    public FAQQuestionContent content;

    public FAQQuestionAnswerInfo question_answer;

    public String content_text;
    public String category_id_code;
    public boolean is_new_record;

    public long question_id;
    public int course_id;
    public String teach_book_name;
    public int teach_book_id;
    public int second_category;
    public String second_category_name;
    public int is_complained;//0未被售后驳回 1被售后驳回
    public int goods_id;


    public static class FAQQuestionAnswerInfo {

        /**
         * 点赞数量
         */
        public int like_num;

        /**
         * 答案id
         */
        public long id;

        /**
         * 是否最佳答案
         */
        public int is_best;

        /**
         * 是否被删除
         */
        public String del_flag;
        /**
         * Gson fills haveLiked from the JSON key "hava_liked", so the key must be spelled exactly
         * as written here.
         */
        @SerializedName("hava_liked")
        public int haveLiked;
        public FAQQuestionContent content;
        public long user_id;
        public String content_text;
        public long question_id;
        public long created_time;
        public boolean is_new_record;
        public long updated_time;
        public String user_name;
        public int is_read;//1 已读  0 未读

    }
}
