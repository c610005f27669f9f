/*
 * A homework's answers: per-question details and the answering's own record. It passes between
 * screens by serializing the whole object into a parcel. getSubmitTime turns the record's end time
 * into text for display.
 */
package com.lorlanex.android.tiku.model.wrapper;

public class HomeworkAnswer implements java.io.Serializable, android.os.Parcelable {
    // Handed between screens as a Parcelable that carries the object serialized.
    public static final Creator<HomeworkAnswer> CREATOR = new Creator<HomeworkAnswer>() {
        @Override
        public HomeworkAnswer createFromParcel(android.os.Parcel in) {
            // The cast holds because writeToParcel always writes a HomeworkAnswer.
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
    /** The answering's own record: when it began and was handed in, its score. */
    public com.lorlanex.android.tiku.model.HomeworkAnswerInfo homeworkAnswerInfo;

    /** When the answers were handed in, as "yyyy.MM.dd HH:mm"; empty while that is unknown. */
    public String getSubmitTime() {
        // A missing record, or an end time of 0 or less, gives an empty string instead of a date
        // near the epoch.
        if (homeworkAnswerInfo == null || homeworkAnswerInfo.end_time <= 0) {
            return "";
        }
        // end_time is read as milliseconds, as Date expects, and shown in the device's default
        // time zone. A new formatter is made on each call, so no formatter is shared between calls
        // or threads.
        return new java.text.SimpleDateFormat("yyyy.MM.dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(homeworkAnswerInfo.end_time));
    }
}
