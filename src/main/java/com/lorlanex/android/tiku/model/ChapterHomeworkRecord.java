/*
 * Homework progress for one chapter: it adds chapterId to the fields of HomeworkRecord. It can be
 * restored from JSON with fromJson, turned into a stored ChapterOrPaperExerciseRecord row (type 0)
 * for the current user, and sent through a Parcel. The Parcel format is the parent's fields
 * followed by chapterId, so writeToParcel and the Parcel constructor must keep the same order.
 */
package com.lorlanex.android.tiku.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorlanex.android.tiku.storage.bean.ChapterOrPaperExerciseRecord;
import com.lorlanex.android.tiku.model.wrapper.Homework;
import com.lorlanex.android.tiku.model.wrapper.QuestionWrapper;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.yy.android.educommon.log.YLog;

import java.util.List;
import java.util.Map;

public class ChapterHomeworkRecord extends HomeworkRecord implements Parcelable {

    /**
     * 章节id
     */
    public int chapterId;

    public ChapterHomeworkRecord(int chapterId, long boxId, long techId, int index,
                                 Homework homework, Map<Long, List<QuestionWrapper.Answer>> questionAnswerMap) {
        super(boxId, techId, index, homework, questionAnswerMap);
        this.chapterId = chapterId;
    }

    /**
     * An empty string gives null, and any Gson failure is logged and also gives null, so callers
     * must handle null.
     */
    public static ChapterHomeworkRecord fromJson(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(jsonString, ChapterHomeworkRecord.class);
        } catch (Exception e) {
            YLog.error("", e);
            return null;
        }
    }

    /**
     * Only the chapter id is compared; box id and user are not checked.
     */
    public boolean hasRecord(int chapterId) {
        return this.chapterId == chapterId;
    }

    /**
     * This record as the stored row of the user's chapter (type 0), reusing the given row, when
     * there is one, so that the chapter keeps a single row.
     */
    public ChapterOrPaperExerciseRecord getChapterExerciseRecordLocal(ChapterOrPaperExerciseRecord record) {
        if (record == null) {
            record = new ChapterOrPaperExerciseRecord();
        }
        // The row is always overwritten with the current user id, so a passed-in row from another
        // user is re-owned.
        record.setUid((long) UserHelper.getUserId());
        record.setBoxId(boxId);
        record.setChapterIdOrPaperId(chapterId);
        record.setType(0);
        // The stored JSON comes from HomeworkRecord.toString, which serializes the runtime object,
        // so chapterId is included and fromJson here can read it back.
        record.setRecordJson(toString());
        return record;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent writes its fields first; the Parcel constructor must read them in the same
        // order before reading chapterId.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.chapterId);
    }

    protected ChapterHomeworkRecord(Parcel in) {
        super(in);
        this.chapterId = in.readInt();
    }

    public static final Parcelable.Creator<ChapterHomeworkRecord> CREATOR = new Parcelable.Creator<ChapterHomeworkRecord>() {
        @Override
        public ChapterHomeworkRecord createFromParcel(Parcel source) {
            return new ChapterHomeworkRecord(source);
        }

        @Override
        public ChapterHomeworkRecord[] newArray(int size) {
            return new ChapterHomeworkRecord[size];
        }
    };
}
