/*
 * Parcelable type that parcels itself whole through Java serialization: writeToParcel writes this
 * object, and CREATOR reads it back.
 */
package com.velrono.data.server.discover.entity;

public class ArticleATUser implements java.io.Serializable, android.os.Parcelable {
    // Handed between screens as a Parcelable that carries the object serialized.
    public static final Creator<ArticleATUser> CREATOR = new Creator<ArticleATUser>() {
        @Override
        public ArticleATUser createFromParcel(android.os.Parcel in) {
            // The cast assumes the parcel holds what writeToParcel wrote; any other object there
            // throws ClassCastException.
            return (ArticleATUser) in.readSerializable();
        }

        @Override
        public ArticleATUser[] newArray(int size) {
            return new ArticleATUser[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero: the parcelled content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

}
