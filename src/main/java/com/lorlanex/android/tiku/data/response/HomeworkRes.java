/*
 * Carries a Homework and uses isHomeWorkListEmpty to tell whether the reply means there are no
 * questions.
 */
package com.lorlanex.android.tiku.data.response;

import com.lorlanex.android.tiku.model.wrapper.Homework;

/**
 * A homework's questions (chapter practice, wrong questions, day exercise).
 */
public class HomeworkRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    /** The status code with which the server says it has no questions for the request. */
    public static final int CODE_NO_QUESTION = 40004;

    public Homework data;

    public Homework getData() {
        return data;
    }

    /**
     * True on the no-question code even when the reply is not successful, or on a successful reply
     * with null data, a null list or no questions; a failed reply with any other code, e.g. 500,
     * gives false, so it is not taken for an empty list.
     */
    public boolean isHomeWorkListEmpty() {
        return getStatusCode() == CODE_NO_QUESTION
                || (isSuccessful() && (data == null || data.questionList == null || data.questionList.isEmpty()));
    }
}
