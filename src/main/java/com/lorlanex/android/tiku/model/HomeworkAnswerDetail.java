/*
 * Answer result of one homework question: correctness, score, state and the user ids. It also
 * holds a list of AnswerDetail entries, one per topic with the answer strings. Both levels are
 * Parcelable and Serializable. Each writeToParcel uses its own field order, which differs from the
 * declaration order. The matching Parcel constructor reads exactly that order, so a change to one
 * needs the same change in the other. The outer list is written with writeList and read back using
 * AnswerDetail's class loader.
 */
package com.lorlanex.android.tiku.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业的答题详情
 */
public class HomeworkAnswerDetail implements Parcelable, java.io.Serializable {
    /**
     *  是否回答正确
     */
    public int is_right;
    /**
     * 用户的 uid
     */
    public long uid;
    /**
     * 用户的作业记录的ID
     */
    public long user_homework_id;
    /**
     * 题目ID
     */
    public long question_id;
    /**
     * 本题所得的分数
     */
    public float score;
    /**
     * 本题的状态
     */
    public int state;
   /**
    * Created empty by the no-arg constructor; the Parcel constructor creates a new list and fills
    * it from the parcel.
    */
   public List<AnswerDetail> answer_detail;
    public static class AnswerDetail implements Parcelable, java.io.Serializable {
        /**
         *  是否回答正确
         */
        public int is_right;
        /**
         *  用户的 uid
         */
        public long uid;

        public long question_id;

        public long topic_id;

        public boolean is_new_record;

        public long user_homework_id;
        /**
         * 主观题的答案数组
         */
        public List<String> answer = new ArrayList<>();
        /**
         * answer接口中对应的答案字段
         */
         public String answer_str;
        /**
         * 主观题的获得的分数
         */
        public float score;

        public AnswerDetail() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order: uid, question_id, topic_id, answer, answer_str, is_right, score,
            // user_homework_id, is_new_record. The constructor below reads the same order.
            dest.writeLong(this.uid);
            dest.writeLong(this.question_id);
            dest.writeLong(this.topic_id);
            dest.writeStringList(this.answer);
            dest.writeString(this.answer_str);
            dest.writeInt(this.is_right);
            dest.writeFloat(this.score);
            dest.writeLong(this.user_homework_id);
            // The boolean goes as one byte, 1 or 0, and is read back as true for any non-zero
            // byte.
            dest.writeByte(this.is_new_record ? (byte) 1 : (byte) 0);
        }

        protected AnswerDetail(Parcel in) {
            this.uid = in.readLong();
            this.question_id = in.readLong();
            this.topic_id = in.readLong();
            this.answer = in.createStringArrayList();
            this.answer_str = in.readString();
            this.is_right = in.readInt();
            this.score = in.readFloat();
            this.user_homework_id = in.readLong();
            this.is_new_record = in.readByte() != 0;
        }

        public static final Creator<AnswerDetail> CREATOR = new Creator<AnswerDetail>() {
            @Override
            public AnswerDetail createFromParcel(Parcel source) {
                return new AnswerDetail(source);
            }

            @Override
            public AnswerDetail[] newArray(int size) {
                return new AnswerDetail[size];
            }
        };
    }

    public HomeworkAnswerDetail() {
        answer_detail = new ArrayList<AnswerDetail>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: uid, user_homework_id, question_id, score, state, is_right, answer_detail; the
        // constructor reads the same sequence.
        dest.writeLong(this.uid);
        dest.writeLong(this.user_homework_id);
        dest.writeLong(this.question_id);
        dest.writeFloat(this.score);
        dest.writeInt(this.state);
        dest.writeInt(this.is_right);
        // Each AnswerDetail is written as a generic value, so the reader must supply a class
        // loader that can find AnswerDetail.
        dest.writeList(this.answer_detail);
    }

    protected HomeworkAnswerDetail(Parcel in) {
        this.uid = in.readLong();
        this.user_homework_id = in.readLong();
        this.question_id = in.readLong();
        this.score = in.readFloat();
        this.state = in.readInt();
        this.is_right = in.readInt();
        this.answer_detail = new ArrayList<AnswerDetail>();
        in.readList(this.answer_detail, AnswerDetail.class.getClassLoader());
    }

    public static final Creator<HomeworkAnswerDetail> CREATOR = new Creator<HomeworkAnswerDetail>() {
        @Override
        public HomeworkAnswerDetail createFromParcel(Parcel source) {
            return new HomeworkAnswerDetail(source);
        }

        @Override
        public HomeworkAnswerDetail[] newArray(int size) {
            return new HomeworkAnswerDetail[size];
        }
    };
}
