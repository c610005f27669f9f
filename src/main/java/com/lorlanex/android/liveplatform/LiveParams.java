/*
 * A Parcelable value object for the LiveActivityProxy intent. The five-argument constructor covers
 * a plain channel entry and the eight-argument one adds the live card fields. The parcel
 * constructor and CREATOR restore what writeToParcel wrote.
 */
package com.lorlanex.android.liveplatform;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a live room is entered with: its channel (subjectId, the top channel, and courseId, the sub
 * channel), the lesson, the course name and the class room, and, from the live cards, the live
 * lesson, live product and goods.
 */
public class LiveParams implements Parcelable {

    public long subjectId;
    public long courseId;
    public long lessonId;
    public String courseName;
    public long roomId;
    public long liveLessonId;
    public int liveProductId;
    public int goodsId;

    /**
     * liveLessonId, liveProductId and goodsId stay 0 here.
     */
    public LiveParams(long subjectId, long courseId, long lessonId, String courseName, long roomId) {
        this.subjectId = subjectId;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.courseName = courseName;
        this.roomId = roomId;
    }

    public LiveParams(long subjectId, long courseId, long lessonId, String courseName, long roomId,
                      long liveLessonId, int liveProductId, int goodsId) {
        this(subjectId, courseId, lessonId, courseName, roomId);
        this.liveLessonId = liveLessonId;
        this.liveProductId = liveProductId;
        this.goodsId = goodsId;
    }

    protected LiveParams(Parcel in) {
        // Java evaluates arguments left to right, so the reads happen in the order writeToParcel
        // wrote the fields. The two lists must change together, or every later field reads
        // shifted.
        this(in.readLong(), in.readLong(), in.readLong(), in.readString(), in.readLong(),
                in.readLong(), in.readInt(), in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(subjectId);
        dest.writeLong(courseId);
        dest.writeLong(lessonId);
        // courseName may be null; writeString and readString carry null through.
        dest.writeString(courseName);
        dest.writeLong(roomId);
        dest.writeLong(liveLessonId);
        dest.writeInt(liveProductId);
        dest.writeInt(goodsId);
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors.
        return 0;
    }

    /**
     * Required by the Parcelable contract so that getParcelableExtra can rebuild the object.
     */
    public static final Creator<LiveParams> CREATOR = new Creator<LiveParams>() {
        @Override
        public LiveParams createFromParcel(Parcel source) {
            return new LiveParams(source);
        }

        @Override
        public LiveParams[] newArray(int size) {
            return new LiveParams[size];
        }
    };
}
