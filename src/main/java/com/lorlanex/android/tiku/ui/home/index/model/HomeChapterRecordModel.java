/*
 * Plain mutable state for one chapter record row: callers fill the type, category id, server data
 * and local-record flag through the setters and read them back unchanged. isContinueExercise only
 * mirrors the flag given to setHasLocalRecord, and getDataBean and getLastChapterExercise both
 * return the same data field.
 */
package com.lorlanex.android.tiku.ui.home.index.model;

import com.lorlanex.android.tiku.ui.home.index.response.UserLastChapterExerciseRes;

/**
 * The home index's chapter record row: the user's chapter exercise figures and last chapter from
 * the server, and whether an answer record of that chapter is saved on this device (then the row
 * continues the exercise instead of starting it).
 */
public class HomeChapterRecordModel {

    private int type;

    private int categoryId;

    /**
     * Defaults to false, so a row whose flag was never set offers to start the chapter rather than
     * continue it.
     */
    private boolean hasLocalRecord;

    private UserLastChapterExerciseRes.DataBean data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setHasLocalRecord(boolean hasLocalRecord) {
        this.hasLocalRecord = hasLocalRecord;
    }

    /** True when a saved answer record lets the last chapter be continued. */
    public boolean isContinueExercise() {
        return hasLocalRecord;
    }

    public UserLastChapterExerciseRes.DataBean getDataBean() {
        return data;
    }

    public void setData(UserLastChapterExerciseRes.DataBean data) {
        this.data = data;
    }

    /** The server's record of the last practised chapter, null when there is none. */
    public UserLastChapterExerciseRes.DataBean getLastChapterExercise() {
        return data;
    }
}
