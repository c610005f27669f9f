/*
 * Carries the page's comments as QuestionComment items, and getData returns that list itself
 * without copying or filtering it.
 */
package com.lorlanex.android.tiku.data.mynote;

import com.lorlanex.android.tiku.model.QuestionComment;

import java.util.List;

/**
 * A page of comments.
 */
public class QuestionCommentRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public List<QuestionComment> data;

    public List<QuestionComment> getData() {
        return data;
    }
}
