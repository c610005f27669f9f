/*
 * Contract for refreshing a chapter exercise view and switching its active flag.
 */
package com.lorlanex.android.tiku.ui.chapterexercise.active;

public interface IChapterExerciseActiveAction {
    void refresh();
    void setActive(boolean isActive);
}
