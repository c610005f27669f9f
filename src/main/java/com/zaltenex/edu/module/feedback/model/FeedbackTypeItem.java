/*
 * Holds one feedback category's display name in a public final field that is set once.
 */
package com.zaltenex.edu.module.feedback.model;

/**
 * A kind of problem the user reports from the class, by its shown name.
 */
public class FeedbackTypeItem {
    public final String name;

    public FeedbackTypeItem(String name) {
        this.name = name;
    }
}
