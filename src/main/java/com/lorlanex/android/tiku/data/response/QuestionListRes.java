/*
 * Carries the questions as a list of Question items, read through the public field.
 */
package com.lorlanex.android.tiku.data.response;

import com.lorlanex.android.tiku.model.Question;

import java.util.List;

/**
 * The questions that the question bank returns for a list of ids.
 */
public class QuestionListRes extends com.lorlanex.android.platform.server.BaseRes {
    public List<Question> data;
}
