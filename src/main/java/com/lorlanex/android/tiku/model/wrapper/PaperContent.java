/*
 * Holds a paper's info and its question layout, and the three classes form a nested Parcelable
 * tree. question_list is a single Question object that holds a list of Group objects. Each Group
 * carries its name, description, seq, question count, question score and the ids of its questions.
 * Each class writes and reads its fields in a fixed matching order, so a change to one side needs
 * the same change to the other.
 */
package com.lorlanex.android.tiku.model.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorlanex.android.tiku.model.PaperInfo;

import java.util.ArrayList;
import java.util.List;

public class PaperContent implements Parcelable {
    public PaperInfo paper_info;
    public Question question_list;

    public static class Question implements Parcelable {
        public long id;
        public List<Group> group_list = new ArrayList<>();

        public Question() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // group_list is written before id, the reverse of the field order, and the Parcel
            // constructor reads it in that same order.
            dest.writeList(this.group_list);
            dest.writeLong(this.id);
        }

        protected Question(Parcel in) {
            this.group_list = new ArrayList<>();
            // Each Group is read back through Parcel's generic value reading, which uses this
            // loader to find the Group class. A list written as null comes back empty here rather
            // than null.
            in.readList(this.group_list, Question.class.getClassLoader());
            this.id = in.readLong();
        }

        public static final Creator<Question> CREATOR = new Creator<Question>() {
            @Override
            public Question createFromParcel(Parcel source) {
                return new Question(source);
            }

            @Override
            public Question[] newArray(int size) {
                return new Question[size];
            }
        };
    }

    public static class Group implements Parcelable {
        public String group_name;
        public String group_desc;
        public int seq;
        public int question_total;
        public float question_score;
        public long id;
        public List<Long> question_id_list = new ArrayList<>();

        public Group() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.group_name);
            dest.writeString(this.group_desc);
            dest.writeInt(this.seq);
            dest.writeInt(this.question_total);
            dest.writeFloat(this.question_score);
            dest.writeLong(this.id);
            // The ids go through writeList as boxed Long values; a list written as null comes back
            // as an empty list on reading.
            dest.writeList(this.question_id_list);
        }

        protected Group(Parcel in) {
            this.group_name = in.readString();
            this.group_desc = in.readString();
            this.seq = in.readInt();
            this.question_total = in.readInt();
            this.question_score = in.readFloat();
            this.id = in.readLong();
            this.question_id_list = new ArrayList<>();
            // A fresh list is made before readList fills it, so question_id_list is never null
            // after unparcelling.
            in.readList(this.question_id_list, PaperContent.class.getClassLoader());
        }

        public static final Creator<Group> CREATOR = new Creator<Group>() {
            @Override
            public Group createFromParcel(Parcel source) {
                return new Group(source);
            }

            @Override
            public Group[] newArray(int size) {
                return new Group[size];
            }
        };
    }

    public PaperContent() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nested objects are written with the caller's flags, which are passed through unchanged.
        dest.writeParcelable(this.paper_info, flags);
        dest.writeParcelable(this.question_list, flags);
    }

    protected PaperContent(Parcel in) {
        this.paper_info = in.readParcelable(PaperInfo.class.getClassLoader());
        // Reads back the nested Question written as the second item; either item may come back
        // null if null was written.
        this.question_list = in.readParcelable(Question.class.getClassLoader());
    }

    public static final Creator<PaperContent> CREATOR = new Creator<PaperContent>() {
        @Override
        public PaperContent createFromParcel(Parcel source) {
            return new PaperContent(source);
        }

        @Override
        public PaperContent[] newArray(int size) {
            return new PaperContent[size];
        }
    };
}
