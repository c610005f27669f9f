/*
 * Models a question with its sub-questions (Topic) and each sub-question's answer options
 * (Option), as plain public fields. All three types are Parcelable, and each Parcel constructor
 * reads the fields in exactly the order its writeToParcel wrote them. A question writes its topics
 * as a typed list, while topics write their options through writeList, which tags each element
 * with its class. ContentProxy fields travel as Serializable, but a Topic's analysisTextProxy and
 * answerProxy are never written, so they are null after a parcel round trip.
 */
package com.lorlanex.android.tiku.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * qtype:题型 为 1 单选题 为 2 多选题 为 3 判断题
 */
public class Question implements Parcelable {

    public String title;//题目标题
    public int qtype;//题型 1 单选题 2 多选题 3 判断题
    public String category_id;
    public int is_multi;//是否含有多个小题 1 为 是 0 为 否
    public String pic;//题目配图
    public String mp3;
    public String video;
    public String file;
    /**
     * 兼容问题
     */
    public List<RichText> pics;
    public List<RichText> mp3s;
    public List<RichText> videos;
    public List<RichText> files;

    /**
     * Starts empty, so a question made with the no-arg constructor has a topic list that is not
     * null.
     */
    public List<Topic> topic_list = new ArrayList<Topic>(0);//题目选项列表
    public long id;//题目ID
    public String content;


    /**
     * Expose only takes effect in a Gson built with excludeFieldsWithoutExposeAnnotation; there it
     * keeps this field out of JSON in both directions.
     */
    @Expose(deserialize = false, serialize = false)
    public ContentProxy contentProxy;

    /**
     * One sub-question of a question, holding its correct answer, analysis text and options.
     */
    public static class Topic implements Parcelable {

        public long q_id;//关联的题目ID
        public int qtype;//题型 1 单选题 2 多选题 3 判断题
        public String content;//题的内容


        @Expose(deserialize = false, serialize = false)
        public ContentProxy contentProxy;

        public String answer_option; // 正确答案选项（多选[A,B,C],单选[A],判断[true,false]）
        public String analysis_text;//解析内容
        public List<Option> option_list = new ArrayList<Option>(0);//选项列表
        public long id;//ID

        @Expose(deserialize = false, serialize = false)
        public ContentProxy analysisTextProxy;

        @Expose(deserialize = false, serialize = false)
        public ContentProxy answerProxy;


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.q_id);
            dest.writeInt(this.qtype);
            dest.writeString(this.content);
            // ContentProxy goes through writeSerializable, so its type must implement
            // Serializable; the read side casts the result back.
            dest.writeSerializable(this.contentProxy);
            dest.writeString(this.answer_option);
            dest.writeString(this.analysis_text);
            // writeList writes each Option as a Parcelable with its class name; the reader passes
            // Option's class loader to resolve it.
            dest.writeList(this.option_list);
            dest.writeLong(this.id);
        }

        public Topic() {
        }

        protected Topic(Parcel in) {
            this.q_id = in.readLong();
            this.qtype = in.readInt();
            this.content = in.readString();
            this.contentProxy = (ContentProxy) in.readSerializable();
            this.answer_option = in.readString();
            this.analysis_text = in.readString();
            // A fresh list is needed because readList appends to the list it is given.
            this.option_list = new ArrayList<Option>();
            in.readList(this.option_list, Option.class.getClassLoader());
            this.id = in.readLong();
        }

        public static final Parcelable.Creator<Topic> CREATOR = new Parcelable.Creator<Topic>() {
            @Override
            public Topic createFromParcel(Parcel source) {
                return new Topic(source);
            }

            @Override
            public Topic[] newArray(int size) {
                return new Topic[size];
            }
        };
    }


    public Question() {

    }

    /**
     * One answer option of a topic; unlike the other proxies, its contentProxy carries no Expose
     * annotation.
     */
    public static class Option implements Parcelable {

        public long t_id;//关联的题目ID
        public String seq;//选项的序号
        public String content;//选项的内容

        public ContentProxy contentProxy;

        public long id;//选项ID
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.t_id);
            dest.writeString(this.seq);
            dest.writeString(this.content);
            dest.writeSerializable(this.contentProxy);
            dest.writeLong(this.id);
        }

        public Option() {
        }

        protected Option(Parcel in) {
            this.t_id = in.readLong();
            this.seq = in.readString();
            this.content = in.readString();
            this.contentProxy = (ContentProxy) in.readSerializable();
            this.id = in.readLong();
        }

        public static final Parcelable.Creator<Option> CREATOR = new Parcelable.Creator<Option>() {
            @Override
            public Option createFromParcel(Parcel source) {
                return new Option(source);
            }

            @Override
            public Option[] newArray(int size) {
                return new Option[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeInt(this.qtype);
        dest.writeString(this.category_id);
        dest.writeInt(this.is_multi);
        dest.writeString(this.pic);
        dest.writeString(this.mp3);
        dest.writeString(this.video);
        dest.writeString(this.file);
        // The four media lists go as untyped lists and are read back into fresh ArrayLists in the
        // same order: pics, mp3s, videos, files.
        dest.writeList(this.pics);
        dest.writeList(this.mp3s);
        dest.writeList(this.videos);
        dest.writeList(this.files);
        // A null topic_list is written as -1, and createTypedArrayList then returns null, so null
        // survives the round trip.
        dest.writeTypedList(this.topic_list);
        dest.writeLong(this.id);
        dest.writeString(this.content);
        // Written last, after the content, so the constructor reads it last too.
        dest.writeSerializable(this.contentProxy);
    }

    protected Question(Parcel in) {
        this.title = in.readString();
        this.qtype = in.readInt();
        this.category_id = in.readString();
        this.is_multi = in.readInt();
        this.pic = in.readString();
        this.mp3 = in.readString();
        this.video = in.readString();
        this.file = in.readString();
        // The lists are created before readList because readList only appends to an existing list.
        this.pics = new ArrayList<RichText>();
        this.mp3s = new ArrayList<RichText>();
        this.videos = new ArrayList<RichText>();
        this.files = new ArrayList<RichText>();
        in.readList(this.pics, RichText.class.getClassLoader());
        in.readList(this.mp3s, RichText.class.getClassLoader());
        in.readList(this.videos, RichText.class.getClassLoader());
        in.readList(this.files, RichText.class.getClassLoader());
        this.topic_list = in.createTypedArrayList(Topic.CREATOR);
        this.id = in.readLong();
        this.content = in.readString();
        this.contentProxy = (ContentProxy) in.readSerializable();
    }

    public static final Parcelable.Creator<Question> CREATOR = new Parcelable.Creator<Question>() {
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
