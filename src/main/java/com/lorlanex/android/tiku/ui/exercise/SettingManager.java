package com.lorlanex.android.tiku.ui.exercise;

/**
 * The settings of the question screens that last while the app runs, such as whether a question
 * shows its original text.
 */
public class SettingManager {

    private static final SettingManager instance = new SettingManager();

    private boolean showOriginalQuestion;

    public static SettingManager getInstance() {
        return instance;
    }

    public void setShowOriginalQuestion(boolean showOriginalQuestion) {
        this.showOriginalQuestion = showOriginalQuestion;
    }
}
