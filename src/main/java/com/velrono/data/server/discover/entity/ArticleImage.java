/*
 * Lets an article image travel between Android components as a Parcelable by writing the whole
 * object into the parcel with Java serialization and reading it back the same way.
 */
package com.velrono.data.server.discover.entity;

public class ArticleImage implements java.io.Serializable, android.os.Parcelable {
    // Handed between screens as a Parcelable that carries the object serialized.
    public static final Creator<ArticleImage> CREATOR = new Creator<ArticleImage>() {
        @Override
        public ArticleImage createFromParcel(android.os.Parcel in) {
            // The cast holds because writeToParcel writes this object alone.
            return (ArticleImage) in.readSerializable();
        }

        @Override
        public ArticleImage[] newArray(int size) {
            return new ArticleImage[size];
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

}
