/*
 * Holds one stored attempt at a paper: which paper, the answers per question id, timing, mode and
 * position. It moves between components as a Parcel and is stored or restored as JSON through
 * Gson. The parcel form writes the answer map as a count followed by key and answer-list pairs.
 * The Parcel constructor reads fields back in exactly the order writeToParcel writes them.
 */
package com.lorlanex.android.tiku.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.lorlanex.android.tiku.model.wrapper.QuestionWrapper;
import com.yy.android.educommon.log.YLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaperExerciseRecord implements Parcelable {

    public long boxId;
    public long paperId;
    public int paperType;
    /**
     * Keyed by question id; must be non-null before writeToParcel, which reads its size.
     */
    public Map<Long, List<QuestionWrapper.Answer>> questionAnswerMap;
    public int time;
    public int exerciseMode;
    public int index;
    public long startTime;
    public long endTime;

    public PaperExerciseRecord(long boxId, long paperId, int paperType, Map<Long, List<QuestionWrapper.Answer>> questionAnswerMap, int time, int exerciseMode, int index, long startTime, long endTime) {
        this.boxId = boxId;
        this.paperId = paperId;
        this.paperType = paperType;
        this.questionAnswerMap = questionAnswerMap;
        this.time = time;
        this.exerciseMode = exerciseMode;
        this.index = index;
        this.startTime = startTime;
        this.endTime = endTime;
    }


    /**
     * Returns null instead of throwing when Gson cannot parse the text, after logging the
     * exception, so callers must check for null.
     */
    public static PaperExerciseRecord fromJson(String json){
        try {
            return new Gson().fromJson(json,PaperExerciseRecord.class);
        }catch (Exception e){
            YLog.error("",e);
            return null;
        }

    }
    @Override
    public String toString() {
       // Serializes every non-transient field with Gson, so its output is the form fromJson reads
       // back.
       return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.boxId);
        dest.writeLong(this.paperId);
        dest.writeInt(this.paperType);
        // The entry count goes first so the reader knows how many key and list pairs follow; a map
        // of size 0 writes just this 0.
        dest.writeInt(this.questionAnswerMap.size());
        for (Map.Entry<Long, List<QuestionWrapper.Answer>> entry : this.questionAnswerMap.entrySet()) {
            // The key is written with writeValue, which tags its type, and is read back with
            // readValue and cast to Long.
            dest.writeValue(entry.getKey());
            dest.writeTypedList(entry.getValue());
        }
        dest.writeInt(this.time);
        dest.writeInt(this.exerciseMode);
        dest.writeInt(this.index);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
    }

    public PaperExerciseRecord() {
    }

    protected PaperExerciseRecord(Parcel in) {
        this.boxId = in.readLong();
        this.paperId = in.readLong();
        this.paperType = in.readInt();
        int questionAnswerMapSize = in.readInt();
        // Presized to the written count; the restored map is always a HashMap, whatever map type
        // was written.
        this.questionAnswerMap = new HashMap<Long, List<QuestionWrapper.Answer>>(questionAnswerMapSize);
        for (int i = 0; i < questionAnswerMapSize; i++) {
            Long key = (Long) in.readValue(Long.class.getClassLoader());
            List<QuestionWrapper.Answer> value = in.createTypedArrayList(QuestionWrapper.Answer.CREATOR);
            this.questionAnswerMap.put(key, value);
        }
        this.time = in.readInt();
        this.exerciseMode = in.readInt();
        this.index = in.readInt();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
    }

    public static final Parcelable.Creator<PaperExerciseRecord> CREATOR = new Parcelable.Creator<PaperExerciseRecord>() {
        @Override
        public PaperExerciseRecord createFromParcel(Parcel source) {
            return new PaperExerciseRecord(source);
        }

        @Override
        public PaperExerciseRecord[] newArray(int size) {
            return new PaperExerciseRecord[size];
        }
    };
}
