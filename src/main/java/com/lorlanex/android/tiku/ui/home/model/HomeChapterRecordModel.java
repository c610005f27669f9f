/*
 * Plain mutable holder that pairs a text label with a question box and the last chapter exercise
 * record from UserLastChapterExerciseRes; the home page cache keeps a list of these as its chapter
 * records.
 */
package com.lorlanex.android.tiku.ui.home.model;

import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.ui.home.response.UserLastChapterExerciseRes;

public class HomeChapterRecordModel {

    private String label;
    private QuestionBox questionBox;
    /**
     * Stays null until setLastExercise is called, and the getter returns that same DataBean
     * instance.
     */
    private UserLastChapterExerciseRes.DataBean lastExercise;

    public String getLabel() {
        return label;
    }

    public UserLastChapterExerciseRes.DataBean getLastExercise() {
        return lastExercise;
    }

    public QuestionBox getQuestionBox() {
        return questionBox;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setQuestionBox(QuestionBox questionBox) {
        this.questionBox = questionBox;
    }

    public void setLastExercise(UserLastChapterExerciseRes.DataBean lastExercise) {
        this.lastExercise = lastExercise;
    }

}
