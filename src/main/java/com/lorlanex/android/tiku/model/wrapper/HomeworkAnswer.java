package com.lorlanex.android.tiku.model.wrapper;

public class HomeworkAnswer implements java.io.Serializable, android.os.Parcelable {
    // Handed between screens as a Parcelable that carries the object serialized.
    public static final Creator<HomeworkAnswer> CREATOR = new Creator<HomeworkAnswer>() {
        @Override
        public HomeworkAnswer createFromParcel(android.os.Parcel in) {
            return (HomeworkAnswer) in.readSerializable();
        }

        @Override
        public HomeworkAnswer[] newArray(int size) {
            return new HomeworkAnswer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public java.util.List<com.lorlanex.android.tiku.model.HomeworkAnswerDetail> homeworkAnswerDetail;
}
