/*
 * A paper's user answers held in two string-keyed maps, one of PaperAnswerDetail and one of
 * UserQuestionAnswerStatistics. It is made Parcelable by serializing the whole object into the
 * parcel.
 */
package com.lorlanex.android.tiku.model;

public class PaperUserAnswer implements java.io.Serializable, android.os.Parcelable {
    // Handed between screens as a Parcelable that carries the object serialized.
    public static final Creator<PaperUserAnswer> CREATOR = new Creator<PaperUserAnswer>() {
        @Override
        public PaperUserAnswer createFromParcel(android.os.Parcel in) {
            // Reads back the object that writeToParcel put there, and both maps come along inside
            // it.
            return (PaperUserAnswer) in.readSerializable();
        }

        @Override
        public PaperUserAnswer[] newArray(int size) {
            return new PaperUserAnswer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // Both maps are serialized with the object, so the map objects and their values must be
        // serializable, or writeSerializable throws.
        dest.writeSerializable(this);
    }

    public java.util.Map<java.lang.String,com.lorlanex.android.tiku.model.PaperAnswerDetail> userAnswerDetailList;
    public java.util.Map<java.lang.String,com.lorlanex.android.tiku.model.UserQuestionAnswerStatistics> qstatic;
}
