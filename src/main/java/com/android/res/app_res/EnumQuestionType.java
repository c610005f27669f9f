/*
 * Maps each question type to a numeric code and a display label, with code -1 standing for all
 * types.
 */
package com.android.res.app_res;

public enum EnumQuestionType {
    /// 全部
    TYPE_ALL(-1,"全部"),
    /// 单选题
    TYPE_SINGLE_CHOICE(0,"单选题"),
    /// 多选题
    TYPE_MULT_CHOICE(1,"多选题"),
    /// 不定项选择题
    TYPE_INDEFINITE_TERM_CHOICE(2,"不定项选择题"),
    /// 判断题
    TYPE_JUDGING(3,"判断题"),
    /// 填空题
    TYPE_COMPLETION(4,"填空题"),
    /// 案例题
    TYPE_SHORT_ANSWER(5,"案例题"),
    /// 案例题
    TYPE_CASE(6,"案例题");

    /**
     * Labels are not unique: TYPE_SHORT_ANSWER and TYPE_CASE share one, so look types up by code.
     */
    public int code;
    public String label;
    EnumQuestionType(int code, String label) {
        this.code = code;
        this.label = label;
    }
}
