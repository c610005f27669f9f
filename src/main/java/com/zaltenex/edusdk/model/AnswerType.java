/*
 * Maps each option to a numeric code string, "1" for A through "6" for F, and a display letter; an
 * answer carries the code, not the ordinal.
 */
package com.zaltenex.edusdk.model;

/**
 * The options of a choice question: the code an answer carries and the letter shown for it.
 */
public enum AnswerType {
    A("1", "A"),
    B("2", "B"),
    C("3", "C"),
    D("4", "D"),
    E("5", "E"),
    F("6", "F");

    private final String code;
    private final String label;

    AnswerType(String code, String label) {
        this.code = code;
        this.label = label;
    }

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }
}
