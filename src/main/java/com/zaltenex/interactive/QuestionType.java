/*
 * Maps the int question codes sent by the native layer to enum constants and back.
 */
package com.zaltenex.interactive;

public enum QuestionType {

    NONE(-1),
    SUBJECTIVE_QUESTION(0), // 主观题
    SELECT_IN_TWO(2),       // 2选1
    SELECT_IN_THREE(3),     // 3选1
    SELECT_IN_FOUR(4),      // 4选1
    SELECT_IN_FIVE(5),      // 5选1
    SELECT_IN_SIX(6);       // 6选1

    private final int value;

    private QuestionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Returns the code, not the name, so SELECT_IN_FOUR prints as 4; use name() for the
        // constant name.
        return value + "";
    }

    public static QuestionType fromValue(int value) {
        QuestionType values[] = QuestionType.values();
        for (QuestionType type : values) {
            if (type.value == value) {
                return type;
            }
        }
        
        // Reached for any code without a constant, for example 1 or 7.
        throw new IllegalArgumentException(QuestionType.class.getName() + " invalid value: " + value);
    }
}
