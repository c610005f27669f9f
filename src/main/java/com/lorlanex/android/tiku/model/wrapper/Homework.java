/*
 * A homework as handed between screens: its exercise info (an id and a name) and its question
 * list. It is made Parcelable by serializing the whole object, questions included.
 */
package com.lorlanex.android.tiku.model.wrapper;

public class Homework implements java.io.Serializable, android.os.Parcelable {
    // Handed between screens as a Parcelable that carries the object serialized.
    public static final Creator<Homework> CREATOR = new Creator<Homework>() {
        @Override
        public Homework createFromParcel(android.os.Parcel in) {
            // The cast holds because writeToParcel always writes a Homework.
            return (Homework) in.readSerializable();
        }

        @Override
        public Homework[] newArray(int size) {
            return new Homework[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // Every Question in questionList is serialized with the object, so each must be
        // serializable at run time, or writeSerializable throws.
        dest.writeSerializable(this);
    }

    public com.lorlanex.android.tiku.model.wrapper.Homework.ExerciseInfoBean exerciseInfo;
    public java.util.List<com.lorlanex.android.tiku.model.Question> questionList;

    public static class ExerciseInfoBean implements java.io.Serializable {
        public String id;
        public String name;
    }
}
