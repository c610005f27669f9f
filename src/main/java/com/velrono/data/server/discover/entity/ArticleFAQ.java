/*
 * Wraps a single FAQ text string so it can be passed through a Parcel.
 */
package com.velrono.data.server.discover.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ArticleFAQ implements Parcelable {

    private String contentText;

    protected ArticleFAQ(Parcel in) {
        // The one string read here is exactly the one writeToParcel writes. A null contentText
        // comes back as null, because Parcel's writeString and readString both accept null.
        contentText = in.readString();
    }

    public static final Creator<ArticleFAQ> CREATOR = new Creator<ArticleFAQ>() {
        @Override
        public ArticleFAQ createFromParcel(Parcel in) {
            return new ArticleFAQ(in);
        }

        @Override
        public ArticleFAQ[] newArray(int size) {
            return new ArticleFAQ[size];
        }
    };

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contentText);
    }
}
