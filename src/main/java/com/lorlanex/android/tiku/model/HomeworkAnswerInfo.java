/*
 * Parcelable and Serializable summary of one user's attempt at a homework: record id, owner,
 * target object and type, answered count, score, start and end times, time used and state.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor reads them back in
 * exactly that order. Any change must be made in both.
 */
package com.lorlanex.android.tiku.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 作业的答题信息
 */
public class HomeworkAnswerInfo implements Parcelable, java.io.Serializable {

    /**
     * 用户的作业记录id
     */
    public long id;
    /**
     * 用户的id
     */
    public long uid;
    /**
     * 作业的id
     */
    public long obj_id;
    /**
     * 作业的类型
     */
    public int obj_type;
    /**
     * 已答题目的数量
     */
    public int answer_num;
    /**
     * 得分
     */
    public float score;
    /**
     * 开始作答时间
     */
    public long start_time;
    /**
     * 提交作答时间
     */
    public long end_time;
    /**
     * 答题所消耗的时间
     */
    public int usetime;
    /**
     *  作答的状态
     */
    public int state;

    public HomeworkAnswerInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: uid, obj_id, obj_type, score, usetime, answer_num, start_time, end_time, state,
        // then id last.
        dest.writeLong(this.uid);
        dest.writeLong(this.obj_id);
        dest.writeInt(this.obj_type);
        dest.writeFloat(this.score);
        dest.writeInt(this.usetime);
        dest.writeInt(this.answer_num);
        dest.writeLong(this.start_time);
        dest.writeLong(this.end_time);
        dest.writeInt(this.state);
        dest.writeLong(this.id);
    }

    /**
     * Reads the same sequence as writeToParcel; id comes last even though it is declared first.
     */
    protected HomeworkAnswerInfo(Parcel in) {
        this.uid = in.readLong();
        this.obj_id = in.readLong();
        this.obj_type = in.readInt();
        this.score = in.readFloat();
        this.usetime = in.readInt();
        this.answer_num = in.readInt();
        this.start_time = in.readLong();
        this.end_time = in.readLong();
        this.state = in.readInt();
        this.id = in.readLong();
    }

    public static final Creator<HomeworkAnswerInfo> CREATOR = new Creator<HomeworkAnswerInfo>() {
        @Override
        public HomeworkAnswerInfo createFromParcel(Parcel source) {
            return new HomeworkAnswerInfo(source);
        }

        @Override
        public HomeworkAnswerInfo[] newArray(int size) {
            return new HomeworkAnswerInfo[size];
        }
    };
}
