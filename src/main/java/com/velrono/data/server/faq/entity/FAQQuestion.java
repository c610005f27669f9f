/*
 * Plain data holder for one question record, made only of public mutable fields with no logic. The
 * nested answer type holds the single answer attached to the question. Both types carry their body
 * twice: as a structured FAQQuestionContent with text, images and audios, and as a flat
 * content_text string. Callers read and write the fields directly, so nothing checks their values.
 */
package com.velrono.data.server.faq.entity;

public class FAQQuestion {
    /**
     * 分类id
     */

    public int category_id;

    /**
     * 知识点id
     */
    public int knowledge_id;

    /**
     * 标题
     */
    public String title;

    /**
     * 考试id
     */
    public int first_category;

    /**
     * 创建时间
     */
    public long created_time;

    /**
     * 删除状态
     */
    public String del_flag;

    /**
     * 用户id
     */
    public long user_id;

    /**
     * 分类名称
     */
    public String category_name;

    /**
     * 知识点名称
     */
    public String knowledge_name;

    /**
     * 内容
     */
    public FAQQuestionContent content;

    /**
     * 内容
     */
    public String content_text;

    /**
     * 收藏数量
     */
    public int collection_num;

    /**
     * id
     */
    public long id;

    /**
     * 用户名
     */
    public String user_name;

    /**
     * 最后更新时间
     */
    public long updated_time;

    /**
     * 状态
     */
    public int status;

    /**
     * 章节id
     */
    public int chapter_id;

    /**
     * 讲次id
     */
    public int lesson_id;

    /**
     * 回答
     */
    public FAQQuestionAnswerInfo question_answer;

    public long pid;
    public String chapter_name;
    public String category_id_code;
    public boolean is_new_record;
    public String source;
    public int is_frozen;
    public int course_id;
    public int teach_book_id;
    public String teach_book_name;
    public int second_category;
    public String second_category_name;
    public long question_id;


    /**
     * Answer attached to a question. FAQQuestionDetailInfo declares its own nested type with this
     * same simple name, so imports must pick the right one.
     */
    public static class FAQQuestionAnswerInfo {
        /**
         * 习题id
         */
        public long question_id;
        /**
         * 创建时间
         */
        public long created_time;

        /**
         * 点赞数量
         */
        public int like_num;

        /**
         * 答案id
         */
        public long id;

        /**
         * 答案创建人id
         */
        public long user_id;

        /**
         * 是否最佳答案
         */
        public int is_best;

        /**
         * 更新时间
         */
        public long updated_time;

        /**
         * 是否被删除
         */
        public String del_flag;

        /**
         * 内容
         */
        public String content_text;
        public FAQQuestionContent content;
        /**
         * Starts at -1 rather than Java's default 0, so an instance built by its constructor and
         * never assigned this field reads -1, not 0.
         */
        public int is_read = -1; //答案是否已读

        /**
         * 答案创建人名字
         */
        public String user_name;
        public boolean is_new_record;
    }
}
