/*
 * Holds an article author's profile, filled by Gson from server JSON through the @SerializedName
 * keys and passed between Android components as a Parcelable. The server's 0/1 integer flags are
 * kept as ints and read through boolean methods that compare to 1, so any other value reads as
 * false. writeToParcel and the Parcel constructor handle the eleven fields in one fixed order and
 * must stay in step.
 */
package com.velrono.data.server.discover.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 文章作者实体类
 */
public class ArticleAuthor implements Parcelable {
    /**
     * 用户id
     */
    public long id;
    /**
     * 作者uid
     */
    @SerializedName("teacher_id")
    public long teacherId;
    /**
     * 作者类型 0:普通用户，1:老师
     */
    @SerializedName("author_type")
    public int authorType;
    /**
     * 作者头像
     */
    public String pic;
    /**
     * 作者名称
     */
    @SerializedName("name")
    public String name;
    /**
     * 作者描述
     */
    public String description;
    /**
     * 是否已经关注该作者 1:已关注 0:未关注
     */
    @SerializedName("is_attention")
    public int isAttend;
    /**
     * 作者粉丝数
     */
    @SerializedName("attention_num")
    public long fansNum;
    /**
     * 作者关注数
     */
    @SerializedName("focus_num")
    public long following;
    /**
     * 该用户是否是作者，1:是 0:否
     */
    @SerializedName("is_author")
    public int isAuthor;
    /**
     * 是否是大V，1: 大V  0: 普通用户
     */
    @SerializedName("is_v")
    public int isV;


    public ArticleAuthor() {
    }

    public boolean isAttendAuthor() {
        return isAttend == 1;
    }

    public boolean isAuthor() {
        return isAuthor == 1;
    }

    /**
     * Compares id, not teacherId, with the given uid.
     */
    public boolean isCurrentUserHomePage(long uid) {
        return id == uid;
    }

    public boolean isTeacherAccount() {
        return authorType == 1;
    }

    public boolean isV() {
        return isV == 1;
    }

    /**
     * Writes back the same 1/0 encoding the server uses, so isAttendAuthor reflects a local follow
     * or unfollow.
     */
    public void setIsAttend(boolean isAttend) {
        if (isAttend) {
            this.isAttend = 1;
        } else {
            this.isAttend = 0;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A new field must be written here and read in the Parcel constructor at the same position;
     * otherwise every later value is read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.teacherId);
        dest.writeInt(this.authorType);
        dest.writeString(this.pic);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeInt(this.isAttend);
        dest.writeLong(this.fansNum);
        dest.writeLong(this.following);
        dest.writeInt(this.isAuthor);
        dest.writeInt(this.isV);
    }

    protected ArticleAuthor(Parcel in) {
        this.id = in.readLong();
        this.teacherId = in.readLong();
        this.authorType = in.readInt();
        this.pic = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.isAttend = in.readInt();
        this.fansNum = in.readLong();
        this.following = in.readLong();
        this.isAuthor = in.readInt();
        this.isV = in.readInt();
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel, including when ArticleInfo reads
     * its author field.
     */
    public static final Creator<ArticleAuthor> CREATOR = new Creator<ArticleAuthor>() {
        @Override
        public ArticleAuthor createFromParcel(Parcel source) {
            return new ArticleAuthor(source);
        }

        @Override
        public ArticleAuthor[] newArray(int size) {
            return new ArticleAuthor[size];
        }
    };
}
