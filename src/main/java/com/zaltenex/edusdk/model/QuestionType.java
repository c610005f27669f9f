/*
 * Maps question kinds to integer codes, which toString writes out and fromValue parses back.
 */
package com.zaltenex.edusdk.model;

/**
 * 问题类型
 */
public enum QuestionType {
    NONE(-1),
    SUBJECTIVE_QUESTION(0), //主观题
    /**
     * Each SELECT_IN constant's code equals its option count, and no constant has the code 1.
     */
    SELECT_IN_TWO(2),
    SELECT_IN_THREE(3),
    SELECT_IN_FOUR(4),
    SELECT_IN_FIVE(5),
    SELECT_IN_SIX(6);

    private final int value;

    QuestionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Gives the numeric code as text, so SELECT_IN_FOUR prints as "4" rather than as its name.
        return value + "";
    }

    public static QuestionType fromValue(int value) {
        for (QuestionType questionType : values()) {
            if (questionType.value == value) {
                return questionType;
            }
        }
        // A code with no matching constant, such as 1, throws instead of mapping to NONE.
        throw new IllegalArgumentException(QuestionType.class.getName() + " invalid value: " + value);
    }
}
