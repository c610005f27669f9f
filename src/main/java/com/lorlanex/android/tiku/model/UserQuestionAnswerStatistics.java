/*
 * Holds a user's answer statistics: how many questions were answered, and the right and wrong
 * shares as strings. It is Parcelable, with the fields read back in the order they are written.
 */
package com.lorlanex.android.tiku.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserQuestionAnswerStatistics implements Parcelable {
    public int answer_amount;//作答题总数
    public String right_answer_percent;//作答正确百分比
    public String wrong_answer_percent;//作答错误百分比
    public String del_flag;//是否删除
    public boolean is_new_record;//布尔型
    /**
     * Returns a default instance: answer_amount 0, the three strings null and is_new_record false.
     */
    public static UserQuestionAnswerStatistics createFakeInstance(){
        return new UserQuestionAnswerStatistics();
    }

    public UserQuestionAnswerStatistics() {
    }

    @Override
    public String toString() {
        return "UserQuestionAnswerStatistics{" +
                "answer_amount=" + answer_amount +
                ", right_answer_percent='" + right_answer_percent + '\'' +
                ", wrong_answer_percent='" + wrong_answer_percent + '\'' +
                ", del_flag='" + del_flag + '\'' +
                ", is_new_record=" + is_new_record +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.answer_amount);
        // Null strings are allowed; writeString marks them and readString returns null.
        dest.writeString(this.right_answer_percent);
        dest.writeString(this.wrong_answer_percent);
        dest.writeString(this.del_flag);
        // The flag is stored as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.is_new_record ? (byte) 1 : (byte) 0);
    }

    protected UserQuestionAnswerStatistics(Parcel in) {
        this.answer_amount = in.readInt();
        this.right_answer_percent = in.readString();
        this.wrong_answer_percent = in.readString();
        this.del_flag = in.readString();
        this.is_new_record = in.readByte() != 0;
    }

    /**
     * Lets Android rebuild the object from a parcel through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<UserQuestionAnswerStatistics> CREATOR = new Parcelable.Creator<UserQuestionAnswerStatistics>() {
        @Override
        public UserQuestionAnswerStatistics createFromParcel(Parcel source) {
            return new UserQuestionAnswerStatistics(source);
        }

        @Override
        public UserQuestionAnswerStatistics[] newArray(int size) {
            return new UserQuestionAnswerStatistics[size];
        }
    };
}
