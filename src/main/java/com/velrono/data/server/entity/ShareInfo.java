/*
 * The outer type only nests ListBean, a live class entry that is both Serializable and Parcelable
 * and writes its six fields to a parcel by hand.
 */
package com.velrono.data.server.entity;

public class ShareInfo implements java.io.Serializable {

    /** Parcelable too: the live route carries it to the share-command check (getParcelable). */
    public static class ListBean implements java.io.Serializable, android.os.Parcelable {
        public int clsId;
        /** The class's top channel and its room: with clsId (the sub channel), the room entered. */
        public long courseId;
        public long roomId;
        public String course_name;
        /**
         * start_time is an int, so it goes through writeInt and readInt.
         */
        public int start_time;
        public String activity_url;

        public ListBean() {
        }

        /**
         * Reads in the exact order and with the exact types that writeToParcel writes; changing
         * one without the other shifts every later field to a wrong value.
         */
        protected ListBean(android.os.Parcel in) {
            clsId = in.readInt();
            courseId = in.readLong();
            roomId = in.readLong();
            course_name = in.readString();
            start_time = in.readInt();
            activity_url = in.readString();
        }

        @Override
        public void writeToParcel(android.os.Parcel dest, int flags) {
            dest.writeInt(clsId);
            dest.writeLong(courseId);
            dest.writeLong(roomId);
            // writeString accepts null, and readString then gives null back.
            dest.writeString(course_name);
            dest.writeInt(start_time);
            dest.writeString(activity_url);
        }

        @Override
        public int describeContents() {
            // 0 because no file descriptors are written.
            return 0;
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(android.os.Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
