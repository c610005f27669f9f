/*
 * Bundles one ExerciseInfo with a list of Question objects so both can travel in one Parcel.
 * writeToParcel and the Parcel constructor must keep the same order: the exercise info first, then
 * the typed list.
 */
package com.lorlanex.android.tiku.model.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorlanex.android.tiku.model.ExerciseInfo;
import com.lorlanex.android.tiku.model.Question;

import java.util.ArrayList;
import java.util.List;

public class Homeinfo implements Parcelable {
    public ExerciseInfo exerciseInfo;
    /**
     * Starts as an empty list, so a default-built instance never has a null list.
     */
    public List<Question> questionList = new ArrayList<>();

    public Homeinfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.exerciseInfo, 0);
        dest.writeTypedList(this.questionList);
    }

    protected Homeinfo(Parcel in) {
        this.exerciseInfo = in.readParcelable(ExerciseInfo.class.getClassLoader());
        // A list written as null comes back null here, because the typed-list pair keeps null.
        this.questionList = in.createTypedArrayList(Question.CREATOR);
    }

    public static final Creator<Homeinfo> CREATOR = new Creator<Homeinfo>() {
        @Override
        public Homeinfo createFromParcel(Parcel source) {
            return new Homeinfo(source);
        }

        @Override
        public Homeinfo[] newArray(int size) {
            return new Homeinfo[size];
        }
    };
}
