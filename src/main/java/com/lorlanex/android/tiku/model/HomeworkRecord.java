/*
 * Saved progress of a homework session: box id, tech id, index, the homework content and the
 * answers keyed by question id. It is stored as JSON via Gson with toString and fromJson, and
 * passed between components as a Parcel. In the Parcel the map goes as its size followed by key
 * and answer-list pairs, and the constructor rebuilds it in that order. Subclasses such as
 * ChapterHomeworkRecord append their own fields after these.
 */
package com.lorlanex.android.tiku.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorlanex.android.tiku.model.wrapper.Homework;
import com.lorlanex.android.tiku.model.wrapper.QuestionWrapper;
import com.yy.android.educommon.log.YLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeworkRecord implements Parcelable {

    /**
     * 题卡箱ID
     */
    public long boxId;
    /**
     * 技巧提升ID
     */
    public long techId;
    /**
     * 题卡箱index
     */
    public int index;
    /**
     * 章节作业json对象
     */
    public Homework mHomework;
    /**
     * 章节作业答案记录
     */
    public Map<Long, List<QuestionWrapper.Answer>> questionAnswerMap;

    public HomeworkRecord(long boxId, long techId, int index, Homework homework,
                          Map<Long, List<QuestionWrapper.Answer>> questionAnswerMap) {
        this.boxId = boxId;
        this.techId = techId;
        this.index = index;
        this.mHomework = homework;
        this.questionAnswerMap = questionAnswerMap;
    }

    /**
     * An empty string gives null; any Gson failure is logged and gives null.
     */
    public static HomeworkRecord fromJson(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(jsonString, HomeworkRecord.class);
        } catch (Exception e) {
            YLog.error("", e);
            return null;
        }
    }

    @Override
    public String toString() {
        // Gson serializes the runtime class, so a subclass's extra fields appear in this JSON too.
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.boxId);
        dest.writeLong(this.techId);
        dest.writeInt(this.index);
        dest.writeParcelable(this.mHomework, flags);
        // Calls size() directly, so questionAnswerMap must be non-null before parceling.
        dest.writeInt(this.questionAnswerMap.size());
        for (Map.Entry<Long, List<QuestionWrapper.Answer>> entry : this.questionAnswerMap.entrySet()) {
            // Each key is written as a generic value (a boxed Long), and its answers as a typed
            // list read back with QuestionWrapper.Answer.CREATOR.
            dest.writeValue(entry.getKey());
            dest.writeTypedList(entry.getValue());
        }
    }

    protected HomeworkRecord(Parcel in) {
        this.boxId = in.readLong();
        this.techId = in.readLong();
        this.index = in.readInt();
        this.mHomework = in.readParcelable(Homework.class.getClassLoader());
        int questionAnswerMapSize = in.readInt();
        // The rebuilt map is always a HashMap sized to the count read, whatever map type was
        // written, so the original iteration order is not kept.
        this.questionAnswerMap = new HashMap<Long, List<QuestionWrapper.Answer>>(questionAnswerMapSize);
        for (int i = 0; i < questionAnswerMapSize; i++) {
            Long key = (Long) in.readValue(Long.class.getClassLoader());
            List<QuestionWrapper.Answer> value = in.createTypedArrayList(QuestionWrapper.Answer.CREATOR);
            this.questionAnswerMap.put(key, value);
        }
    }

    public static final Parcelable.Creator<HomeworkRecord> CREATOR = new Parcelable.Creator<HomeworkRecord>() {
        @Override
        public HomeworkRecord createFromParcel(Parcel source) {
            return new HomeworkRecord(source);
        }

        @Override
        public HomeworkRecord[] newArray(int size) {
            return new HomeworkRecord[size];
        }
    };
}
