/*
 * Serializable exercise holding a name. It is also Parcelable: it writes itself whole as a
 * Serializable and reads itself back the same way.
 */
package com.lorlanex.android.tiku.model;

public class ExerciseInfo implements java.io.Serializable, android.os.Parcelable {
    // Handed between screens as a Parcelable that carries the object serialized.
    public static final Creator<ExerciseInfo> CREATOR = new Creator<ExerciseInfo>() {
        @Override
        public ExerciseInfo createFromParcel(android.os.Parcel in) {
            // The cast holds because writeToParcel always writes an ExerciseInfo.
            return (ExerciseInfo) in.readSerializable();
        }

        @Override
        public ExerciseInfo[] newArray(int size) {
            return new ExerciseInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // Flags are ignored; the whole object is serialized with all its fields.
        dest.writeSerializable(this);
    }

    public String name;
}
