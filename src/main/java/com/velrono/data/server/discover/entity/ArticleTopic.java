/*
 * Holds a topic attached to an article, with topicName read by Gson from topic_name and id from
 * id, and passes it between components as a Parcelable.
 */
package com.velrono.data.server.discover.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ArticleTopic implements Parcelable {
    @SerializedName("topic_name")
    private String topicName;
    private long id;

    public ArticleTopic() {
    }

    public long getId() {
        return id;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setId(long id) {
        this.id= id;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Name then id; the Parcel constructor reads them in this order, and ArticleInfo relies on
        // CREATOR to read its topic list.
        dest.writeString(this.topicName);
        dest.writeLong(this.id);
    }

    protected ArticleTopic(Parcel in) {
        this.topicName = in.readString();
        this.id = in.readLong();
    }

    public static final Parcelable.Creator<ArticleTopic> CREATOR = new Parcelable.Creator<ArticleTopic>() {
        @Override
        public ArticleTopic createFromParcel(Parcel source) {
            return new ArticleTopic(source);
        }

        @Override
        public ArticleTopic[] newArray(int size) {
            return new ArticleTopic[size];
        }
    };
}
