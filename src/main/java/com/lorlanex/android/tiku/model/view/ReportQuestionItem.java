/*
 * Holds one answer-card entry of a report: its correctness state and its place given by a group
 * name, group index and child index. writeToParcel and the private Parcel constructor must handle
 * the fields in the same order: isCorrect, groupName, groupIndex, childIndex. qType is not
 * written, so a copy rebuilt from a Parcel always has qType 0.
 */
package com.lorlanex.android.tiku.model.view;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportQuestionItem implements Parcelable, IAnswerCard {

    /**
     *  isCorrect
     * -1:  未作答，未批改
     *  0： 回答错误
     *  1： 回答正确
     *  3： 未回答，已批改（简答题&&未选择）
     */
    public int isCorrect = -1;
    public String groupName;
    public int groupIndex;
    public int childIndex;
    /** The question's type (Question.qtype), which the answer card groups by; not parcelled. */
    public int qType;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isCorrect);
        dest.writeString(groupName);
        dest.writeInt(groupIndex);
        dest.writeInt(childIndex);
    }

    public ReportQuestionItem() {
    }

    /**
     * qType is not set here and stays 0 until assigned.
     */
    public ReportQuestionItem(int isCorrect, String groupName, int groupIndex, int childIndex) {
        this.isCorrect = isCorrect;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
        this.groupName = groupName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in exactly the order writeToParcel writes; a change to one side must be made on the
     * other.
     */
    private ReportQuestionItem(Parcel in) {
        isCorrect = in.readInt();
        groupName = in.readString();
        groupIndex = in.readInt();
        childIndex = in.readInt();
    }

    public static final Creator<ReportQuestionItem> CREATOR = new Creator<ReportQuestionItem>() {
        @Override
        public ReportQuestionItem createFromParcel(Parcel in) {
            return new ReportQuestionItem(in);
        }

        @Override
        public ReportQuestionItem[] newArray(int size) {
            return new ReportQuestionItem[size];
        }
    };



}
