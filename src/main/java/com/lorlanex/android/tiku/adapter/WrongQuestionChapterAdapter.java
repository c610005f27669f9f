/*
 * Only the constructor differs from the parent, and it fixes the tree in report mode.
 */
package com.lorlanex.android.tiku.adapter;

import android.content.Context;

/**
 * The wrong questions' chapter tree: the chapter tree with each row's wrong questions and right
 * percent (the report mode of ChapterExerciseTreeAdapter).
 */
public class WrongQuestionChapterAdapter extends ChapterExerciseTreeAdapter {

    public WrongQuestionChapterAdapter(Context context, int defaultExpandLevel) {
        super(context, defaultExpandLevel);
        // This is set right after construction, before the caller can give the adapter any data.
        setReportMode(true);
    }
}
